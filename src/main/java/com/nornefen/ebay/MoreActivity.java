/*
 * Shows the "more" menu: a fixed list of six titled entries with icons, and a share button.
 * onCreate reuses the list_activity layout, hides its pull-to-refresh list and scroll view, and
 * shows the plain list. Each row click starts the activity for that entry, or opens WebPg1 with a
 * fixed link.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornefen.ebay.adapters.ContactsAdapter;

public class MoreActivity extends Activity{
	TextView headr;
	Intent intent;
	ListView listview;
	ContactsAdapter adapter;
	ScrollView scrollview;
	private PullToRefreshListView mPullRefreshListView;
	ImageView imgShare;
	LinearLayout linBg;
	RelativeLayout relHead;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		imgShare=(ImageView)findViewById(R.id.imgShare);
		linBg=(LinearLayout)findViewById(R.id.linBg);
		relHead=(RelativeLayout)findViewById(R.id.relHead);
		listview=(ListView)findViewById(R.id.listView1);
		scrollview=(ScrollView)findViewById(R.id.scrollView1);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lsComposer);
		// The layout is shared with LinksActivity; this screen uses only the plain listView1.
		mPullRefreshListView.setVisibility(View.GONE);
		scrollview.setVisibility(View.GONE);
		imgShare.setVisibility(View.VISIBLE);
		linBg.setBackgroundResource(R.drawable.bg_more);
		
		
		headr = (TextView) findViewById(R.id.txtHead);
		headr.setText(getResources().getString(
				R.string.more_tab));
		imgShare.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// Sends plain text with a fixed subject and the share_text string to an app that
				// handles ACTION_SEND. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET makes that app's screen
				// drop out of this task when the task is reset.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "Ebay Performance");
				i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));

				startActivity(i);
				
			}
		});
		
		
		// The title order and the icon order must stay aligned, and both must match the ids tested
		// in the click handler: 0 about, 1 links, 2 contact, 3 twitter, 4 instagram, 5 developers.
		String strTitle[]={getResources().getString(R.string.about_us),getResources().getString(R.string.e_links),getResources().getString(R.string.contact_us), getResources().getString(R.string.twitter),getResources().getString(R.string.instagram),getResources().getString(R.string.about_developers)};
		adapter=new ContactsAdapter(this,strTitle,new int[]{R.drawable.more_abtus,R.drawable.more_elinks,R.drawable.more_contactus,R.drawable.more_twitter,R.drawable.more_insta,R.drawable.more_leza});
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The branches test the row id, not position, so they line up with the title order
				// only while ContactsAdapter returns ids equal to positions.
				if(id==1){
					intent = new Intent(MoreActivity.this,LinksActivity.class);
					startActivity(intent);
				}
				else if(id==0){
					intent = new Intent(MoreActivity.this,AboutUsActivity.class);
					intent.putExtra("head",  getResources().getString(
							R.string.about_us));
					startActivity(intent);
				}
				else if(id==2){
					intent = new Intent(MoreActivity.this,ContactUsActivity.class);
					startActivity(intent);
				}
				else if(id==3){
					// The Twitter and Instagram entries pass the same "link" and "head" extras
					// that LinksActivity passes to WebPg1.
					intent = new Intent(MoreActivity.this,WebPg1.class);
					intent.putExtra("link",  "https://twitter.com/");
					intent.putExtra("head",  getResources().getString(R.string.twitter));
					startActivity(intent);
				}
				else if(id==4){
					intent = new Intent(MoreActivity.this,WebPg1.class);
					intent.putExtra("link",  "http://instagram.com/#");
					intent.putExtra("head",  getResources().getString(R.string.instagram));
					startActivity(intent);
				}
				else if(id==5){
					intent = new Intent(MoreActivity.this,DevelopersActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
	}

}
