/*
 * Builds the main screen as five tabs, each hosting its own activity, and on every start stores
 * the API base URL that other screens read from the "domain" preferences. Each tab gets an
 * indicator view inflated from its own layout and an intent naming the activity to launch. Tabs
 * appear in the order they are added, and the home tab comes first.
 */
package com.nornefen.ebay;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class TabPage extends TabActivity {

	TabHost tb;
	SharedPreferences prefs;
	TextView txtHead;
	Intent intent;
	String activity;
	ImageView imgMenu;
	View view;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.tab_pg);
	        
	       	txtHead = (TextView)findViewById(R.id.txtHeading);
	       
	        TabHost tb = getTabHost();
	        prefs = getSharedPreferences("domain", MODE_PRIVATE);
	        // commit finishes writing before the tabs below are added and their activities
	        // started, so the URL is in place when they read it.
	        prefs.edit().putString("domain", "http://api.example/ebay").commit();
	        /** Setting up the TabSpec to map the Tabs on the TabWidget **/
	        
	       	TabHost.TabSpec mainTbSp = tb.newTabSpec(getResources().getString(R.string.home_tab));	       
	        // Inflated against the tab widget without being attached, so the view gets that
	        // parent's layout params while the TabHost adds it itself.
	        View homeTabIndicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.home_tab, (ViewGroup) findViewById(android.R.id.tabs), false);
	        mainTbSp.setIndicator(homeTabIndicator);
		    // The intent field is replaced for each tab, so every TabSpec keeps its own intent
		    // object.
		    intent = new Intent(this,HomeActivity.class);
	       	mainTbSp.setContent(intent);
	      
	       	/** TabSpec used for the 2 Tab ***/
	       	TabHost.TabSpec mostSellingTbSp = tb.newTabSpec(getResources().getString(R.string.most_selling_tab));
	        View mostSellingTabIndicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.most_selling_tab, (ViewGroup) findViewById(android.R.id.tabs), false);
	        mostSellingTbSp.setIndicator(mostSellingTabIndicator);
	        intent = new Intent(this,MostSellingActivity1.class);
	       	mostSellingTbSp.setContent(intent);
	       	
	       	/** TabSpec used for the 3 Tab ***/
	       	TabHost.TabSpec carTbSp = tb.newTabSpec(getResources().getString(R.string.engines_tab));
	        View usedCarsTabIndicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.used_cars_tab, (ViewGroup) findViewById(android.R.id.tabs), false);
	        carTbSp.setIndicator(usedCarsTabIndicator);
	        intent = new Intent(this,UsedCarActivity.class);
	       	carTbSp.setContent(intent);
	       	
	       	TabHost.TabSpec doYouKnowTbSp = tb.newTabSpec(getResources().getString(R.string.do_you_know_tab));
	        View doYouKnowTabIndicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.do_you_know_tab, (ViewGroup) findViewById(android.R.id.tabs), false);
	        doYouKnowTbSp.setIndicator(doYouKnowTabIndicator);
	        intent = new Intent(this,DoUKnow.class);
	       	doYouKnowTbSp.setContent(intent);
	       	
	       	
	       	TabHost.TabSpec moreTbSp = tb.newTabSpec(getResources().getString(R.string.more_tab));
	        View moreTabIndicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.more_tab, (ViewGroup) findViewById(android.R.id.tabs), false);
	        moreTbSp.setIndicator(moreTabIndicator);
	        intent = new Intent(this,MoreActivity.class);
	       	moreTbSp.setContent(intent);

	        /** Add the TabSpec to the TabHost to display. **/
	        tb.addTab(mainTbSp);
	        tb.addTab(mostSellingTbSp);
	        tb.addTab(carTbSp);
	        tb.addTab(doYouKnowTbSp);
	        tb.addTab(moreTbSp);
	        
	       // The listener does nothing, so switching tabs relies only on the TabHost's own
	       // handling.
	       tb.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	            @Override
	            public void onTabChanged(String tabId) {	            
	            	   
		        }
			});
	    }
}
