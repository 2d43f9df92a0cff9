/*
 * Shows one listing's details taken from Intent extras. The title, year and price go into text
 * views, and the HTML description goes into a WebView. A JSON array of image URLs fills a swipe
 * pager. onCreate reads the extras, wires the share, call and mail buttons, and loads the first
 * one or two images into their pager pages; SwipeImageLoader then fills the page beyond the new
 * page and empties the page beyond the old one on the far side as the user swipes. Sharing depends
 * on DownloadFile saving the first image to external storage and then running a callback on the
 * main thread that starts the share intent. The fields media, arry, single_image, imageLoader and
 * options are shared between onCreate and all the listeners.
 */
package com.nornefen.ebay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * Detail screen for a single listing; all of its state is filled once in onCreate and afterwards
 * read by the click and page-change listeners.
 */
public class MostSellingsDetails extends Activity {
	Intent in;
	TextView txtPrice,txtdate,txttitle,txtHead;
	/**
	 * single_image ends up as the first URL of the image array and stays null when the "images"
	 * extra is absent, which turns off both share and mail; media keeps the raw JSON text so it
	 * can be passed on to Viewer unchanged.
	 */
	String single_image,title,content,images,datee,media,type,price,year,email;
	String url;
	SharedPreferences prefs;
	ImageView imgNews;
	ProgressDialog pd;
	WebView webDetails;
	ProgressBar spinner;
	String image1,phone;
	TextView btnCancel1;
	JSONObject json;
	JSONArray array;
	JSONArray imgArray;
	/**
	 * Image URLs in array order; list index j is also pager page j, because exactly one
	 * FrameLayout page is added per URL.
	 */
	ArrayList<String> arry;
	int textsize;
	ArrayAdapter<String> adap;
	JSONArray jArray;
	Button btnCall,btnLinkNews,btnBack,btnMail,btnShare;
	String qq;
	 PageControl mPageControl;
     SwipeView mSwipeView;
     File cacheDir;
     ImageLoader imageLoader;
     private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_news);
		
		
		txtHead			=(TextView) findViewById(R.id.textView1);
		txtdate			=(TextView) findViewById(R.id.txtDetailNewsCreate_date);
		txttitle		=(TextView) findViewById(R.id.txtDetailNewsTitle);
		txtPrice		=(TextView) findViewById(R.id.txtDetailPrice);
		
		
	
		imgNews			=(ImageView) findViewById(R.id.imgNews);
	
		mPageControl   =(PageControl) findViewById(R.id.page_controlNews);
		mSwipeView     =(SwipeView) findViewById(R.id.swipe_viewNews);
		
		spinner = (ProgressBar)findViewById(R.id.pdBar);
		
	
		webDetails = (WebView) findViewById(R.id.webContent);
		btnShare=(Button) findViewById(R.id.twBtn);
		btnCall=(Button) findViewById(R.id.whtsBtn);
		btnMail=(Button) findViewById(R.id.mailBtn); 
		in= getIntent();
		
		type= in.getStringExtra("type");
		title=in.getStringExtra("title");
		year   =in.getStringExtra("year");
	    price = in.getStringExtra("price");
	    phone =in.getStringExtra("phone");
	    email =in.getStringExtra("email");
		content= in.getStringExtra("descrp");
		media=in.getStringExtra("images");	// JSON array of image URLs
		 txtHead.setText(getResources().getString(R.string.details));
		 System.out.println("Image Array:"+media);
		 // The "type" extra must be present, since equals is called on it; a listing opened from
		 // search hides the year line.
		 if(type.equals("search"))
		 {
			 txtdate.setVisibility(View.GONE);
		 }
		 else
		 {
			 txtdate.setVisibility(View.VISIBLE);
		 }
		 
		
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The saved file name is the text after the last slash, so a URL ending in
				// /photos/car.jpg is stored as car.jpg in the external storage root, and that same
				// path is attached as a file URI in EXTRA_STREAM.
				if(single_image != null && single_image.length()>0)
				{
					try{
						String	imagePath=Environment.getExternalStorageDirectory()+"/"+single_image.substring(single_image.lastIndexOf('/')+1);
						String	name=single_image.substring(single_image.lastIndexOf('/')+1);
						final Intent intent = new Intent(Intent.ACTION_SEND);
						
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						intent.setType("image/*");
						// Html.fromHtml drops the description's markup, so the shared text is the
						// title, a newline, then the plain description.
						final Spanned p= Html.fromHtml(content);
						intent.putExtra(Intent.EXTRA_TEXT, title+"\n"+p.toString());
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+imagePath));
						// DownloadFile returns at once and writes on a background thread. The
						// share intent is started once the file is written.
						DownloadFile(single_image,name,new Runnable() {
							@Override
							public void run() {
								startActivity(intent);
							}
						});
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		btnCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MostSellingsDetails.this);
		 
				// The user is asked before dialing; ACTION_CALL with a tel: URI places the call
				// directly and on Android needs the CALL_PHONE permission.
				alertDialogBuilder.setMessage("Call "+phone+ " ?");
				alertDialogBuilder.setCancelable(true)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:"+phone));
							startActivity(callIntent);
						}
		 
					});
				alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();		 
					}
				});
		 
					AlertDialog alertDialog = alertDialogBuilder.create();
			 
					alertDialog.show();
				
			}
		});
		
		btnMail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Mail uses the same image guard as share, although the intent it builds carries
				// only the recipient address.
				if(single_image != null && single_image.length()>0)
				{
					try{
						Intent intent2 = new Intent(Intent.ACTION_SEND); 
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
						intent2.setType("plain/text");
						String[] aEmailList = { email };
						intent2.putExtra(Intent.EXTRA_EMAIL, aEmailList);
						startActivity(intent2);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		
		// A pixel size read from a dimension resource, used below as the WebView's default font
		// size.
		textsize = getResources().getDimensionPixelSize(R.dimen.NormalTextSize1);
		txttitle.setText(title);
		txtdate.setText(getResources().getString(R.string.year)+": "+year);
		txtPrice.setText(getResources().getString(R.string.price)+": "+price+" "+getResources().getString(R.string.kd));
		
		// The description is inserted as raw HTML inside a body with grey text, so its own tags
		// render as markup.
		webDetails.loadDataWithBaseURL(null, "<html><body text=\"#8c9091\"><div>"+content+"</div></body></html>"+"<head><style>body {padding:0;}</style>", "text/html","UTF-8",null);
		 
		 webDetails.setVisibility(View.VISIBLE);
		 
		 webDetails.getSettings().setDefaultFontSize(textsize);
		 webDetails.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		 webDetails.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		 // Colour in ARGB form with alpha 1 out of 255, which is almost fully transparent, so the
		 // layout behind the WebView shows through.
		 webDetails.setBackgroundColor(Color.parseColor("#01000000")); 
		
		
		
		// Without an image array a placeholder is shown in imgNews and the pager is hidden; arry
		// stays null, so the pager setup further down is skipped.
		if(media==null)
		{
			String blankImg="http://www.conlorca.com/img/no-foto.png";
			//To show only One Image
			imgNews.setVisibility(View.VISIBLE);
			mSwipeView.setVisibility(View.INVISIBLE);
			mPageControl.setVisibility(View.INVISIBLE);
			
			cacheDir=StorageUtils.getOwnCacheDirectory(getApplicationContext(),"GulfCup/Cache");
			imageLoader = ImageLoader.getInstance();
			// ImageLoader is a shared singleton and is given a default configuration before
			// displayImage is called on it.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			imageLoader.displayImage(blankImg, imgNews, options, new ImageLoadingListener() {
				
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
					spinner.setVisibility(View.INVISIBLE);
					
				}
			});
		}
		else
			{
			try{
			
			 arry = new ArrayList<String>();
				
			       if(media != null)
			       {
			        	// Malformed JSON throws JSONException, which is caught below; arry then
			        	// holds only the URLs added before the failure and may be empty, in which
			        	// case the pager setup is skipped.
			        	imgArray = new JSONArray(media);
			        	
			        	 for (int j =0; j <imgArray.length(); j++)
			        	 {
			        	
			        		 images=imgArray.getString(j);
			        		 System.out.println("Image: "+images);
			        		 // Reassigned on every pass, but always to element 0, so the result is
			        		 // the first URL.
			        		 single_image=imgArray.get(0).toString();
			        		 // With exactly one image the page-control dots are hidden.
			        		 if(imgArray.length()==1)
			        		 {
			        			 //To show only One Image
			        			 imgNews.setVisibility(View.VISIBLE);
			        			 mPageControl.setVisibility(View.GONE);
			        			 mSwipeView.setVisibility(View.VISIBLE);
			        		 }
			        		
			        		 // One empty page per URL, so three URLs give pages 0, 1 and 2, and
			        		 // page j's container is child j of the pager.
			        		 mSwipeView.addView(new FrameLayout(this));
			        		 arry.add(imgArray.getString(j));
			        	 }
			        	
			        }
			    
					
			}
			catch (JSONException e) 
			{
			    e.printStackTrace();
			}		
		}	
		
	    // Only pages 0 and 1 receive images here; every later page is filled lazily by
	    // SwipeImageLoader when a neighbouring page becomes current.
	    if(arry != null && arry.size()>0)
		{
		    ImageView i0 = new ImageView(MostSellingsDetails.this);
		    ImageView i1 = new ImageView(MostSellingsDetails.this);
		    
		    
		    i0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		    i0.setScaleType(ImageView.ScaleType.FIT_XY);
		    // The right padding leaves a gap between neighbouring pages.
		    i0.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.largerPadding11), 0);
		  
		    i1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		    i1.setScaleType(ImageView.ScaleType.FIT_XY);
		    i1.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.largerPadding11), 0);
			
			
			imageLoader = ImageLoader.getInstance();
			// The loader is initialised with a default configuration before its first displayImage
			// call in each branch. options is never assigned here, so it is passed as null.
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			imageLoader.displayImage(arry.get(0), i0, options, new ImageLoadingListener() {
				
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
					spinner.setVisibility(View.INVISIBLE);
					
				}
			});
			
		    // Page 0's container gets i0, which matches arry.get(0).
		    FrameLayout flImage0 = (FrameLayout) mSwipeView.getChildContainer().getChildAt(0);
		    flImage0.addView(i0);
			i0.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						// Opens Viewer with the whole JSON array and the tapped page's index as
						// the string extra "post".
						Intent i=new Intent(MostSellingsDetails.this, Viewer.class);
						i.putExtra("images",media);
						i.putExtra("post","0");
						Log.v("post","0");
						Log.v("media image",media);
						startActivity(i);
					}
				});
			// A second page is filled only when there are at least two URLs.
			if(arry.size()>1)
			{
				
				imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(arry.get(1), i1, options, new ImageLoadingListener() {
					
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
						spinner.setVisibility(View.INVISIBLE);
						
					}
				});
			    FrameLayout flImage1 = (FrameLayout) mSwipeView.getChildContainer().getChildAt(1);
			    flImage1.addView(i1);
				i1.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							Intent i=new Intent(MostSellingsDetails.this, Viewer.class);
							i.putExtra("images",media);
							i.putExtra("post","1");
							Log.e("post","1");
							Log.v("media image",media);
							startActivity(i);
						}
					});		
			}
		    
		   
		    // The listener is registered only after the first pages are filled, and setPageControl
		    // ties the dots to the current page.
		    SwipeImageLoader mSwipeImageLoader= new SwipeImageLoader();
		  
		    mSwipeView.setOnPageChangedListener(mSwipeImageLoader);
		    mSwipeView.setPageControl(mPageControl);
			
		}
		
		
	}
	
	
	/**
	 * Downloads the given URL on a background thread and stores it in the
	 * external storage root under the given file name, then runs done on the main thread.
	 * */
	 public static void DownloadFile(final String imageURL, final String fileName, final Runnable done) throws IOException {		 
	    // The work runs on a new thread so network I/O stays off the UI thread. A failure is
	    // printed, and done is not run.
	    new Thread(new Runnable() {
	        @Override
	        public void run() {
	            try {
	                // A malformed URL or any I/O error lands in the catch below, which prints it,
	                // and done is never posted.
	                URL url = new URL(imageURL);
	                File file = new File(Environment.getExternalStorageDirectory(), fileName);
	                long startTime = System.currentTimeMillis();
	                Log.d("DownloadFile", "Begin Download URL: " + url + " Filename: "+ fileName);		 
	                URLConnection ucon = url.openConnection();
	                // The buffer starts with a capacity of 50 bytes and grows as bytes are
	                // appended, so the whole response is held in memory before anything is
	                // written.
	                ByteArrayBuffer baf = new ByteArrayBuffer(50);
	                try (InputStream is = ucon.getInputStream(); BufferedInputStream bis = new BufferedInputStream(is)) {
	                    int current = 0;
	                    // Reads one byte per call through the buffered stream until read returns
	                    // -1 at the end of the stream.
	                    while ((current = bis.read()) != -1) {
	                        baf.append((byte) current);
	                    }
	                }
	                // The file is opened only after the download has finished, so a failed
	                // download creates no file; an existing file with the same name is
	                // overwritten.
	                try (FileOutputStream fos = new FileOutputStream(file)) {
	                    fos.write(baf.toByteArray());
	                }
	                // Integer division yields whole seconds, so a 1500 ms download is logged as
	                // 1s.
	                Log.d("DownloadFile", "File was downloaded in: "+ (System.currentTimeMillis() - startTime) / 1000 + "s");
	                // done is posted to the main looper so that startActivity runs on the UI
	                // thread, and this happens only after the write has succeeded.
	                new Handler(Looper.getMainLooper()).post(done);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }).start();
	}
	 
	 /**
	  * Keeps image views only around the current page: each page change fills the neighbour beyond
	  * the new page and clears the neighbour beyond the old one.
	  */
	 private class SwipeImageLoader implements SwipeView.OnPageChangedListener 
		{
			
			@Override
			public void onPageChanged(int oldPage, int newPage)
			{
				
				 // With five pages, moving from 1 to 2 loads page 3 and clears page 0.
				 if (newPage>oldPage){ //moved forward
		                //Load the next page's image
		                if(newPage!= (mSwipeView.getPageCount()-1)){
		                    ImageView v = new ImageView(MostSellingsDetails.this);
		                    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		                    v.setScaleType(ImageView.ScaleType.FIT_XY);
		                    v.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.largerPadding11), 0);
		                    
		                    imageLoader = ImageLoader.getInstance();
		        			imageLoader.displayImage(arry.get(newPage+1), v, options, new ImageLoadingListener() {
		        						
		        						
		        						@Override
		        						public void onLoadingStarted(String imageUri, View view) {
		        							spinner.setVisibility(View.VISIBLE);
		        							
		        						}
		        						
		        						@Override
		        						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		        							
		        						}
		        						
		        						@Override
		        						public void onLoadingCancelled(String imageUri, View view) {
		        							
		        						}
		        						
		        						@Override
		        						public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
		        							spinner.setVisibility(View.INVISIBLE);
		        							
		        						}
		        					});
		                    
		                    // Container newPage+1 is filled with arry.get(newPage+1), which keeps
		                    // page and list indexes equal.
		                    FrameLayout fl = (FrameLayout) mSwipeView.getChildContainer().getChildAt(newPage+1);
		                    fl.addView(v);
		                    v.setOnClickListener(new View.OnClickListener() {
								
									@Override
									public void onClick(View v) {
										Intent i=new Intent(MostSellingsDetails.this, Viewer.class);
										i.putExtra("images",media);
										// The index sent to Viewer is the page this view was
										// placed on, not the current page.
										i.putExtra("post",String.valueOf(newPage+1));
										Log.e("post",String.valueOf(newPage+1));
										Log.v("media image",media);
										startActivity(i);
									}
								});        
		                }

		                //Clear the page before the old one
		                if (oldPage!=0){
		                    FrameLayout fl = (FrameLayout) mSwipeView.getChildContainer().getChildAt(oldPage-1);
		                    fl.removeAllViews();    
		                }
		            }
		            else{ //moved back
		                //Load the previous page's image
		                if(newPage!=0){
		                    ImageView v = new ImageView(MostSellingsDetails.this);
		                    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		                    v.setScaleType(ImageView.ScaleType.FIT_XY);
		                    v.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.largerPadding11), 0);
		                    
		                    imageLoader = ImageLoader.getInstance();
		        			imageLoader.displayImage(arry.get(newPage-1), v, options, new ImageLoadingListener() {
		        						
		        						
		        						@Override
		        						public void onLoadingStarted(String imageUri, View view) {
		        							spinner.setVisibility(View.VISIBLE);
		        							
		        						}
		        						
		        						@Override
		        						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		        							
		        						}
		        						
		        						@Override
		        						public void onLoadingCancelled(String imageUri, View view) {
		        							
		        						}
		        						
		        						@Override
		        						public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
		        							spinner.setVisibility(View.INVISIBLE);
		        							
		        						}
		        					});
		                    
		                    // Container newPage-1 is filled with arry.get(newPage-1).
		                    FrameLayout fl = (FrameLayout) mSwipeView.getChildContainer().getChildAt(newPage-1);
		                    fl.addView(v);
		                    
		                    v.setOnClickListener(new View.OnClickListener() {
								
									@Override
									public void onClick(View v) {
										Intent i=new Intent(MostSellingsDetails.this, Viewer.class);
										i.putExtra("images",media);
										i.putExtra("post",String.valueOf(newPage-1));
										Log.e("post",String.valueOf(newPage-1));
										Log.v("media image",media);
										startActivity(i);
									}
								});
		                }

		                //Clear the page after the old one
		                if (oldPage!=mSwipeView.getPageCount()-1){
		                    FrameLayout fl = (FrameLayout) mSwipeView.getChildContainer().getChildAt(oldPage+1);
		                    fl.removeAllViews();    
		                }
		            }
					}
			  }
}
