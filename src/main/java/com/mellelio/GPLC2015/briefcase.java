/*
 * Lists documents or events read from the content database and opens the one tapped, either
 * straight in the MuPDF viewer or through a dialog of document options. The "id" extra picks the
 * query in GetSearchResults, and "orig" picks where the done button returns. Each tap stores the
 * row's sort id, looks up its offline flag, and starts two background downloads: one to the app's
 * data path for viewing, and one to an external "pdf" folder for mailing or external viewing. The
 * fields url, docName, file, fullObject, onlineFlag and the two tasks are shared by the tap
 * handler, the dialog handlers and the tasks. waitFor blocks the UI thread on those tasks before a
 * file is opened.
 */
package com.mellelio.GPLC2015;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class briefcase extends ListActivity {
	/**
	 * url and docName are overwritten on every list tap and read later by both download tasks and
	 * the dialog handlers, so they always refer to the most recently tapped row.
	 */
	String identifier,orig,searchString,docName,url;
	/**
	 * Each row holds string columns as read in GetSearchResults: 0 title, 1 description, 2 link, 3
	 * numeric id, 4 numeric options flag; being static, it is shared by every instance of this
	 * screen.
	 */
	private static String[][] checklist;
	private DataBaseHelperContent db; 
	AlertDialog dialog;
	private ImageButton doneButton;	
	Boolean flag=false;
	/**
	 * onlineFlag is 0 when the tapped document is not marked for offline use; option 0 of the
	 * dialog toggles it.
	 */
	Integer onlineFlag,num;
	ListView myList;
	briefcaseSearch fullObject;	
	File file;
	String[] listContent;
	/**
	 * These hold the last started downloads so later handlers can block on them with waitFor.
	 */
	AsyncTask<String, String, String> appTask,emailTask;
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.documents);
	        
	        // The launching intent must carry the "id", "orig" and "info" extras, because they are
	        // dereferenced without checks below and in GetSearchResults.
	        Bundle extras = getIntent().getExtras();
	        identifier = extras.getString("id");
	        //above is the identifier for the search type. author,title, key
	        orig =  extras.getString("orig");
	        //above is either the presidential page or the main one
	        searchString = extras.getString("info");
	        //above is the actual query from the search box
	        TextView header = (TextView)findViewById(R.id.HeadingLabel);
			TextView infoText = (TextView)findViewById(R.id.infoTextOne);
	        //*****TEXT DISPLAY-depends on the entry point****
			if(identifier.equals("Events")){
				header.setText("Events:");
				infoText.setText("Please find here a listing of upcoming events:"); 
			}else{
				header.setText("Documents:");
				infoText.setText("Please click on each item to view it. You need to be online to view these documents");
			}
	        
			//********DISPLAY THE RESULTS*********
	        ArrayList<briefcaseSearch> search = GetSearchResults(); 
			final ListView lv1 = (ListView) findViewById(android.R.id.list);
			lv1.setAdapter(new MyCustomBaseAdapter2(this, search));
	        
			lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				  @Override
				  public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
					  Object o = lv1.getItemAtPosition(position);	  
					   // Kept in a field so the dialog's listener, which runs later, works on the
					   // same row.
					   fullObject = (briefcaseSearch)o;
					   
					   //set the chosenID to the sharedPref as well
						SharedPreferences checklistSettings = getSharedPreferences("checklist", MODE_PRIVATE);
	    				SharedPreferences.Editor prefEditor = checklistSettings.edit();
	    				prefEditor.putInt("optionID", fullObject.getSort());
	    		        prefEditor.commit();
					   //extract the link and open up the selected pdf
						
					   url = fullObject.getLink();
					    // The file name is the last non-empty segment of the link, e.g.
					    // "x/docs/a.pdf" gives "a.pdf"; split drops trailing empty strings, so
					    // "x/docs/" gives "docs".
					    String[] documentName = url.split("[/]");
					    int lastItem = documentName.length - 1;
					    docName = documentName[lastItem];
					    
					    DataBaseHelperChecklist dbC = new DataBaseHelperChecklist (briefcase.this,getString(R.string.dataPath));
						dbC.openDataBase();
						onlineFlag = dbC.getOnlineOffline(fullObject.getSort());
						dbC.close();
						//note that we get the short name from docName which is retrieved from url
						if(onlineFlag == 0){//pdf is not available locally, so get it from the net
							appTask = new downloadPDF4App().execute();
                    	}
					    //THis below is for emailing - it is an async class; it writes the file named here
						File folder = new File(Environment.getExternalStorageDirectory().toString(), "pdf");
						folder.mkdir();
						file = new File(folder, docName);
						emailTask = new downloadPDF4Email().execute();
						
						
					  // An options flag of 1 shows the options dialog; any other value opens the
					  // document directly.
					  if(fullObject.getAdd() == 1){//pdf options

							AlertDialog.Builder builder = new AlertDialog.Builder(briefcase.this);
							builder.setTitle("Document Options");
							final ListView list = new ListView(briefcase.this);

							list.setAdapter(new CustomListAdapter(briefcase.this));

							// Click event for single list row
							list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									// Toggles offline storage: if already marked, the database row
									// and the local file at dataPath+docName are removed;
									// otherwise a row is inserted.
									if(position == 0){
										
										DataBaseHelperChecklist dbC = new DataBaseHelperChecklist (briefcase.this,getString(R.string.dataPath));
										dbC.openDataBase();
										
										
										
										//toggle the offline flag in the database
										if(onlineFlag > 0){//there was a value already in the onlineOffline table
											dbC.deleteOnlineOffline(fullObject.getSort());
											File file = new File(getString(R.string.dataPath)+docName);
											file.delete();
										}else{//the pdf was not offline, so update the db
											dbC.insertOnlineOffline(fullObject.getSort(), docName);
											// Setting the flag to the sort id sends the next
											// toggle into the delete branch, provided that id is
											// not 0.
											onlineFlag = fullObject.getSort();
										}
										
										dbC.close();
									}else if(position == 1){
										//read pdf once its download has ended
										waitFor(appTask);
										Uri uri = Uri.parse(getString(R.string.dataPath)+docName);
										Intent intent = new Intent(briefcase.this, MuPDFActivity.class);
										intent.setAction(Intent.ACTION_VIEW);
										intent.setData(uri);
										startActivity(intent);
									}else if(position == 2){
										//open the keywords page with origin 1
										
										SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
										SharedPreferences.Editor prefEditor = settings.edit();
								        // The page id is stored in preferences as a string and
								        // also passed as an int extra.
								        prefEditor.putString("pageID", fullObject.getSort().toString());
								        prefEditor.commit();
								        
								        Intent intent = new Intent(briefcase.this, AP_Keywords.class);
										intent.putExtra("pageID", fullObject.getSort());
										intent.putExtra("parentID", 0);
										// Positions 2 and 3 differ only in the origin extra, 1
										// here and 2 below.
										intent.putExtra("origin", 1);
										startActivity(intent);
										
									}else if(position == 3){
										//open the keywords page with origin 2
										SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
										SharedPreferences.Editor prefEditor = settings.edit();
								        prefEditor.putString("pageID", fullObject.getSort().toString());
								        prefEditor.commit();
								        
								        Intent intent = new Intent(briefcase.this, AP_Keywords.class);
										intent.putExtra("pageID", fullObject.getSort());
										intent.putExtra("parentID", 0);
										intent.putExtra("origin", 2);
										startActivity(intent);
										
									}else if(position == 4){
										//add the abstract to the briefcase database
										DataBaseHelperChecklist db = new DataBaseHelperChecklist (briefcase.this,getString(R.string.dataPath));
										db.openDataBase(); 
										Integer[] existing = db.getAbstract(fullObject.getSort());
										// A non-empty result means the abstract is already saved,
										// so it is not inserted twice.
										if(existing.length > 0){
											Toast.makeText(briefcase.this, "This abstract already exists in your personal briefcase", Toast.LENGTH_SHORT).show();
										}else{
											db.insertBriefcase(fullObject.getSort());
											Toast.makeText(briefcase.this, "This entry has been added to your briefcase", Toast.LENGTH_SHORT).show();
										}
										db.close(); 
									}else if(position == 5){
										
										//add a post-it to this PDF page
										Intent intent = new Intent(briefcase.this, postcardText.class);
										// The sort id is passed negated as a string, e.g. 42
										// becomes "-42".
										intent.putExtra("pageID", Integer.toString(-fullObject.getSort()));
										intent.putExtra("edit","no");
										intent.putExtra("noteID","0");
										intent.putExtra("origin", "doc");
										startActivity(intent);
										
									}else if(position == 6){
										
										//open the pdf in an external viewer
										showPdf();
									}else if(position == 7){
										
										//send as email; wait for the email pdf below
										String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
										File folder = new File(extStorageDirectory, "pdf"); 
										folder.mkdir();
										file = new File(folder, docName);
										waitFor(emailTask);
										
										// One attachment is sent through EXTRA_STREAM with empty
										// recipient and CC lists, leaving the user to fill them
										// in.
										Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE); 
										emailIntent.setType("text/plain");
										emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {});
										emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] {});
										emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Documents");
										emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
										ArrayList<Uri> uris = new ArrayList<Uri>();

										file.setReadable(true);
										Uri u = Uri.fromFile(file);
										uris.add(u);
										emailIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris); 
										startActivity(emailIntent);
	    								
    								}

									// The dialog closes after any position is handled, including
									// positions with no branch.
									if (briefcase.this.dialog.isShowing()) {
										briefcase.this.dialog.dismiss();
									}
								}
							});

							builder.setView(list);
							briefcase.this.dialog = builder.create();
							// Tapping outside the dialog cancels it without running any option.
							briefcase.this.dialog.setCanceledOnTouchOutside(true);
							briefcase.this.dialog.show();
									

							
					  }else{
						  //no options, just show the pdf once its download has ended
						  waitFor(appTask);
						  Uri uri = Uri.parse(getString(R.string.dataPath)+docName);
							Intent intent = new Intent(briefcase.this, MuPDFActivity.class);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(uri);
							startActivity(intent); 
					  }
					   
				  }
				}); 
			
			//******THE DONE BUTTON AND THE BRIEFCASE BUTTON*******
			doneButton = (ImageButton)findViewById(R.id.doneButton);
			
			doneButton.setOnClickListener(new View.OnClickListener() {
	            @Override
				public void onClick(View v) {  
	                // "pres" is matched case-insensitively; any other origin returns to
	                // insightApp, and both paths finish this screen so it leaves the back stack.
	                if(orig.equalsIgnoreCase("pres")){
	                	Intent intent = new Intent(briefcase.this, HolidayCountdown.class);
		                startActivity(intent);
						briefcase.this.finish();
	                }else{
		    			Intent intent = new Intent(briefcase.this, insightApp.class);
		                startActivity(intent);
						briefcase.this.finish();
	                }
	            }
	        });
			
			
			final ImageButton briefcaseButton = (ImageButton)findViewById(R.id.briefcaseButton);
			briefcaseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the personal briefcase without finishing this screen, so back returns
					// here.
					Intent intent = new Intent(briefcase.this, briefcasePersonal.class);
					intent.putExtra("id", "briefcase");
					intent.putExtra("orig", "pres");
					intent.putExtra("info", "none");
					startActivity(intent);
				}
	        });
	        
	    }
	    
	    /**
	     * Waits for the external copy written by the email task, then asks any installed app to
	     * show it as application/pdf; if none can, a toast is shown instead.
	     */
	    public void showPdf() 
	    {
	    	String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			File folder = new File(extStorageDirectory, "pdf"); 
			folder.mkdir();
			file = new File(folder, docName);
			waitFor(emailTask);
	        
	        PackageManager packageManager = getPackageManager();
	        Intent testIntent = new Intent(Intent.ACTION_VIEW);
	        testIntent.setType("application/pdf");
	        packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
	        
	        try {
	            Intent intent = new Intent();
	            intent.setAction(Intent.ACTION_VIEW);       
	            Uri uri = Uri.fromFile(file);
	            intent.setDataAndType(uri,"application/pdf");
	            startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	            Toast.makeText(briefcase.this, "No application available to view PDF", Toast.LENGTH_SHORT).show();
	        }
	    }
	    
	    // Waits on the UI thread until the given download, if one was started, has ended.
	    void waitFor(AsyncTask<String, String, String> task) {
	    	// get() rethrows a failure or interruption of the task; it is caught and printed so
	    	// callers go on and open whatever file exists.
	    	try {
	    		if (task != null) {
	    			task.get();
	    		}
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Picks the query from identifier: "author", "title", "meta"/"key", "dayOne"/"dayTwo"
	     * (both a title search), "Events" and "freeAuthor"; any other value loads all abstracts.
	     */
	    private ArrayList<briefcaseSearch> GetSearchResults(){
	    	ArrayList<briefcaseSearch> results = new ArrayList<briefcaseSearch>();
	    	briefcaseSearch sr1 = new briefcaseSearch(); 
	    	int r;
	    	
	    	db = new DataBaseHelperContent(this,getString(R.string.dataPath));
			db.openDataBase(); 
			if(identifier.equals("author")){
				checklist = db.getAuthor(searchString);
			}else if(identifier.equals("title")){ 
				checklist = db.getTitle(searchString);
			}else if(identifier.equals("meta")){ 
				checklist = db.getKey(searchString);
				
			}else if(identifier.equals("dayOne")){
				checklist = db.getTitle(searchString);
			}else if(identifier.equals("dayTwo")){
				checklist = db.getTitle(searchString);				
			}else if(identifier.equals("key")){
				checklist = db.getKey(searchString);
			}else if(identifier.equals("Events")){ 
				checklist = db.getEvents();
			}else if(identifier.equals("freeAuthor")){ 
				
				checklist = db.getFreeSearchAbstracts(searchString);
			}else{
				checklist = db.getAllAbstracts(); 
			}
			db.close();
			
	    	for ( r = 0; r < checklist.length; r++) {
				// A row with a null title still adds an empty entry, so the list length always
				// equals the row count.
				if(checklist[r][0] != null){
					//set strings to object. 
					sr1.setSort(Integer.parseInt(checklist[r][3]));//id
					sr1.setLink(checklist[r][2]);
					sr1.setDes(checklist[r][1]);
					sr1.setTitle(checklist[r][0]);
					sr1.setAdd(Integer.parseInt(checklist[r][4]));
				}
				results.add(sr1);
				// A fresh object per row keeps entries from sharing one instance.
				sr1 = new briefcaseSearch(); 
	    	}
	    	return results; 
	    }
	    
		/**
		 * Reads the url and docName fields when it runs rather than taking parameters; failures
		 * are only printed and the result is always "success".
		 */
		class downloadPDF4App extends AsyncTask<String, String, String> { 
    	      @Override
    	      protected String doInBackground(String... burl) {
    	            try{ 
    	            	DownloadManager dm = new DownloadManager();
    	            	dm.DownloadFromUrl(url, docName);
    	            } catch (Exception e) {
    	                e.printStackTrace();
    	            } 
    	            return "success";
    	        }
		}
		
		/**
		 * Writes the external copy to the file field, replacing any older file with the same name.
		 */
		class downloadPDF4Email extends AsyncTask<String, String, String> { 
  	      @Override
  	      protected String doInBackground(String... burl) {
  	            try{
  	            	
	    			if (file.exists()) {//get rid of old files with same name
	    				file.delete();
	    			}
	    			file.createNewFile(); 
	    			FileOutputStream f = new FileOutputStream(file);
	    			try {
					URL u = new URL(url);
					HttpURLConnection c = (HttpURLConnection) u.openConnection();
					c.setRequestMethod("GET");
					c.connect();
					
					InputStream in = c.getInputStream();
					 
					// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
					// loop.
					byte[] buffer = new byte[1024];
					int len1 = 0;
					
					while ((len1 = in.read(buffer)) > 0) {
						f.write(buffer, 0, len1);
					}
					in.close();
					c.disconnect();
	    			} finally {
					// Closes the output even when the connection or read fails.
					f.close();
	    			}
  	            	
  	            } catch (Exception e) {
  	                e.printStackTrace();
  	            } 
  	            return "success";
  	        }
		}
}
