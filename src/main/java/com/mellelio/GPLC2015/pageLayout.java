/*
 * Shows one page of an event guide, loaded by the page id passed in the launching intent. onCreate
 * reads the page's agenda row, text rows and metadata from a local database, then picks one of two
 * layouts: a thumbnail gallery with styled text when the page has thumbnail images, or a text-only
 * view that may show a full graphic page and links to speakers, sessions and documents. In both
 * layouts, buttons whose database column is "off" or "none" are hidden, and the rest start other
 * screens or a PDF download. Styled text is built in two passes: inline markers become paired size
 * tokens, and setSpanBetweenTokens turns each pair into bold or italic spans.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;

import java.util.regex.Pattern;
	
	/**
	 * All setup happens once in onCreate. The click listeners it registers read the fields it
	 * filled (info, agenda, metadata, pageID, images, docName) later, so those fields must not be
	 * reassigned after onCreate returns.
	 */
	public class pageLayout extends Activity {

		private ImageButton thumbButton;
		private ImageButton kvButton;
		private ImageButton feedbackButton;
		private ImageButton pdfButton;
		private ImageButton agendaButton;
		private ImageButton speakerButton;
		private ImageButton questionButton;
		private ImageButton mapButton;
		private ImageButton callButton;
		private ImageButton backButton;
		
		private ImageButton thumbImageButton;
		private ImageButton kvButtonImage;
		private ImageButton feedbackImageButton;
		private ImageButton pdfButtonImage;
		private ImageButton speakerButtonImage;
		private ImageButton questionButtonImage;
		private ImageView imBig;
		
		/**
		 * d ends up holding the drawable for images[0], and the first thumbnail's listener reads
		 * it at click time. d2 to d6 are loaded only when that many images exist, so each of them
		 * stays null otherwise.
		 */
		private Drawable d;
		private Drawable d2;
		private Drawable d3;
		private Drawable d4;
		private Drawable d5;
		private Drawable d6;
		
		/**
		 * Each page keeps its own arrays, so a page opened from this one leaves the values that
		 * this page's click listeners read alone.
		 */
		private String[] agenda;
		private String[][] info; 
		private String[] metadata;
		private String[] images;
		/**
		 * Starts empty rather than null, so the text-only layout's graphicPage.length check works
		 * when the page has no image set id.
		 */
		private String[] graphicPage = new String[0];
		Integer pageID;
		String pageInfo;
		private String path;
		private String[] mListContent;
		
		Matrix matrix = new Matrix();
		Matrix savedMatrix = new Matrix();
		int mode = NONE;
		PointF start = new PointF();
		PointF mid = new PointF();
		float oldDist = 1f;
		private static final float MIN_ZOOM = 1f,MAX_ZOOM = 1f;
		private static final String TAG = "Touch";
		
		
		// These tags will represent the state of the zoom
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;

		/**
		 * Stays "isNone" when metadata[5] is null or no category flag in metadata[5..11] equals 1.
		 * It is passed to the map screen as the "activity" extra.
		 */
		private String activity = "isNone";
		private Integer activityID = 0;
		SharedPreferences settings;
		private Integer thumbnailCount = 0;
		/**
		 * Filled by the chunk loop in onCreate and then styled. boldCounter and italicCounter
		 * count how many bold and italic token pairs were written, which bounds how many
		 * replacement passes are needed.
		 */
		String newTextString = "";
		int boldCounter = 0;
		int italicCounter = 0;
		int fontCounter = 0;
		String docName;
		boolean exhibitionflag = false;

		/** Called when the activity is first created. */
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Opens the "releaseInfo" preferences, which the speaker, session, document and back
			// listeners also write to.
			settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
			
			Bundle extras = getIntent().getExtras(); 
			// The launching intent must carry pageID as a decimal string extra. Integer.parseInt
			// throws NumberFormatException for anything else.
			pageID = Integer.parseInt(extras.getString("pageID"));
			
			DataBaseHelper db = new DataBaseHelper(this, getString(R.string.dataPath));
			db.openDataBase();

			// All three lookups run while the database is open. Later code indexes into these
			// arrays directly (info[0][2..10], agenda[0..10], metadata[0..12]), so the helper must
			// return rows at least that wide.
			agenda = db.getAgenda(pageID);
			info = db.getPageText(pageID);
			metadata = db.getMetaData(pageID); 
			
			// Each of metadata[5] to metadata[11] must parse as an integer. When several equal 1,
			// the highest index wins because the loop keeps overwriting. For example, flags at 6
			// and 9 give activityID 9, which maps to "isEntertainment" below.
			if (metadata[5] != null) {
				for (int i=5; i< 12; i++) {
					if (Integer.parseInt(metadata[i])==1) {
						activityID = i;	
					}
				}
			}
			
			// Maps the category index 5..11 to the name sent to the map screen. An activityID of 0
			// (no flag) matches no branch.
			if (activityID == 5) {
				activity = "isBar";
			}
			
			if (activityID == 6) {
				activity = "isRestaurant";
			}
			
			if (activityID == 7) {
				activity = "isActivity";
			}
			
			if (activityID == 8) {
				activity = "isTravel";
			}
			
			if (activityID == 9) {
				activity = "isEntertainment";
			}
			
			if (activityID == 10) {
				activity = "isMedical";
			}
			
			if (activityID == 11) {
				activity = "isShop";
			}
			
			// Image and document file names from the database are resolved by plain concatenation
			// onto this prefix.
			path = getString(R.string.dataPath);

			// Column 2 holds an image set id. The positive id gives the thumbnails; the same id
			// negated gives the full graphic pages. An empty id means neither.
			if (!info[0][2].equals("")){
				// An id such as "12" loads the thumbnails with 12 and the graphic pages with -12.
				// A non-numeric, non-empty value throws here.
				images = db.getPageImages(Integer.parseInt(info[0][2]));
				// The thumbnail count decides which layout is inflated below.
				thumbnailCount = images.length;
				graphicPage = db.getPageImages(-Integer.parseInt(info[0][2]));
				
			}

			// The database is closed before any listener runs. Listeners that need data later open
			// their own helper (see the agenda button and the speaker/session/document lookups).
			db.close();
			
			// Rows whose first column is null leave a null slot. The join loop below only uses
			// this array's length and reads info directly.
			mListContent = new String[info.length];
			for (int i=0; i< info.length; i++) {
				if(info[i][0]!=null){
				mListContent[i] = info[i][0];
				}
			}
			
			// Rows are joined with "\n". An empty (or null) row adds "\n\n" and the next row follows
			// with no extra break. For example, rows "A", "", "B", "C" give "A\n\nB\nC".
			String infoText = "";
			 //empty string that we add text to when we encounter line breaks
			int afterBlank = 0;
			for (int i=0; i< mListContent.length; i++) {

				if (info[i][0] == null || info[i][0].length() < 1){							
					infoText = infoText+"\n\n";
					afterBlank = 1;
				} else{
					if (afterBlank == 1){
						infoText = infoText+info[i][0];
						afterBlank =0;
					} else{
					// The identity test holds only while infoText is still the initial literal,
					// that is before any row was added. So only the very first text row is added
					// without a leading newline.
					if (infoText == ""){
						infoText = info[i][0];
					} else {
						infoText = infoText+"\n"+ info[i][0];
					}
					}
				}
			}
			
			// A page with at least one thumbnail uses pagelayout. Otherwise pagetextlayout is
			// used, and only that layout gets the graphic page and the speaker/session/document
			// links.
			if(thumbnailCount>0)
			{
			setContentView(R.layout.pagelayout);
			
			thumbButton = (ImageButton) findViewById(R.id.thumbButton);
			thumbImageButton = (ImageButton) findViewById(R.id.thumbButtonImage);
			feedbackButton = (ImageButton) findViewById(R.id.feedbackButton);
			feedbackImageButton = (ImageButton) findViewById(R.id.feedbackButtonImage);
			pdfButton = (ImageButton) findViewById(R.id.pdfButton);
			pdfButtonImage = (ImageButton) findViewById(R.id.pdfButtonImage);
			kvButton = (ImageButton) findViewById(R.id.kvButton);
			kvButtonImage = (ImageButton) findViewById(R.id.kvButtonImage);
			speakerButton = (ImageButton) findViewById(R.id.speakerButton);
			speakerButtonImage = (ImageButton) findViewById(R.id.speakerButtonImage);
			questionButton = (ImageButton) findViewById(R.id.questionButton);
			questionButtonImage = (ImageButton) findViewById(R.id.questionButtonImage);

			// Each optional feature follows one rule. Its column equal to "off" (or "none" for the
			// PDF) hides both buttons. Any other value hides only the "Image" twin and wires the
			// plain button. Columns used: 4 postcard, 5 feedback, 6 PDF path, 8 voting, 9
			// questions, 10 speaker bios address.
			if (info[0][4].equals("off")){
				thumbImageButton.setVisibility(View.GONE);
				thumbButton.setVisibility(View.GONE);
			}else {
				thumbImageButton.setVisibility(View.GONE);
				thumbButton.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v){
						Intent intent = new Intent(pageLayout.this, postcardText.class);
						intent.putExtra("pageID", pageID.toString());
						intent.putExtra("edit", "no");
						intent.putExtra("origin", "Main");
						intent.putExtra("noteID","0");
						pageLayout.this.startActivity(intent);
					}
				});
			}

			if (info[0][6].equals("none"))
			{
				pdfButtonImage.setVisibility(View.GONE);
				pdfButton.setVisibility(View.GONE);
			} else {
				pdfButtonImage.setVisibility(View.GONE);
				pdfButton.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v){
						
						// The local file name is the last "/" segment of column 6. For example
						// "docs/2/guide.pdf" gives "guide.pdf", and a value with no "/" is used
						// whole. It is stored in docName because the download task reads it from
						// the field.
						String[] documentName = info[0][6].split("[/]");
						int lastBit = documentName.length - 1;
						docName = documentName[lastBit];
						
						Uri document = Uri.parse(getString(R.string.dataPath)+docName);
						
						Intent intent = new Intent(pageLayout.this, MuPDFActivity.class);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(document);
						// The viewer intent is only started by the task after the download step
						// finishes, so the viewer opens on the file written under dataPath +
						// docName.
						new downloadPDF4App(intent).execute();
						  }
				});
			}

			if (info[0][8].equals("off")) {
				kvButtonImage.setVisibility(View.GONE);
				kvButton.setVisibility(View.GONE);
			} else {
				kvButtonImage.setVisibility(View.GONE);
				kvButton.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v){
						Intent intent = new Intent(pageLayout.this, KeypadVoting.class);
						intent.putExtra("pageID", pageID.toString());
						pageLayout.this.startActivity(intent);
					}
				});
			}

			if (info[0][10].equals("off")) {
				speakerButtonImage.setVisibility(View.GONE);
				speakerButton.setVisibility(View.GONE);
			} else {
				speakerButtonImage.setVisibility(View.GONE);
				speakerButton.setOnClickListener( new View.OnClickListener() {
					
					public void onClick(View v){
					    // Column 10 is appended unchanged as the url query parameter of the online
					    // document viewer, and the result is opened with ACTION_VIEW.
					    String googleDocs = "http://docs.google.com/viewer?url=" + info[0][10]; 

					    Intent viewSpeakerBios = new Intent(Intent.ACTION_VIEW);
					    viewSpeakerBios.setDataAndType(Uri.parse(googleDocs),"text/html");
					    startActivity(viewSpeakerBios);

						
					}
				});
			}

			if (info[0][9].equals("off")) {
				questionButtonImage.setVisibility(View.GONE);
				questionButton.setVisibility(View.GONE);
			} else {
				questionButtonImage.setVisibility(View.GONE);
				questionButton.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v){
						Intent intent = new Intent(pageLayout.this, speakerquestion.class);
						intent.putExtra("pageID", pageID.toString());
						pageLayout.this.startActivity(intent);
					}
				});
			}

			if (info[0][5].equals("off")) {
				feedbackImageButton.setVisibility(View.GONE);
				feedbackButton.setVisibility(View.GONE);
			} else {
				feedbackImageButton.setVisibility(View.GONE);
				feedbackButton.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v){
						Intent intent = new Intent(pageLayout.this, Feedback.class);
						intent.putExtra("pageID", pageID.toString());
						pageLayout.this.startActivity(intent);
					}
				});
			}

			// The large preview starts hidden and is shown by any thumbnail tap. Tapping the
			// preview hides it again.
			imBig = (ImageButton) findViewById(R.id.sectionBig);
			imBig.setImageDrawable(Drawable.createFromPath(path+images[0]));
			imBig.setVisibility(View.GONE);
			imBig.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					imBig.setVisibility(View.GONE);
				}
			});
			
			
			// The display width in pixels decides whether the thumbnails are enlarged.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);


			ImageButton im1 = (ImageButton) findViewById(R.id.sectionIm_1); 
			d = Drawable.createFromPath(path+images[0]);

			// On displays 900 pixels wide or more, each thumbnail's layout params are set to 250
			// by 250. On narrower displays the layout's own size is kept.
			if (dm.widthPixels >= 900) {

				im1.getLayoutParams().height = 250;
				im1.getLayoutParams().width = 250;
			}

			im1.setImageDrawable(d);
			im1.setVisibility(View.GONE);
			

			
			ImageButton im2 = (ImageButton) findViewById(R.id.sectionIm_2); 
			d = Drawable.createFromPath(path+images[0]);

			if (dm.widthPixels >= 900) {
				im2.getLayoutParams().height = 250;
				im2.getLayoutParams().width = 250;
			}

			im2.setImageDrawable(d);
			im2.setVisibility(View.GONE);
			
			ImageButton im3 = (ImageButton) findViewById(R.id.sectionIm_3); 
			d = Drawable.createFromPath(path+images[0]);

			if (dm.widthPixels >= 900) {
				im3.getLayoutParams().height = 250;
				im3.getLayoutParams().width = 250;
			}

			im3.setImageDrawable(d);
			im3.setVisibility(View.GONE);
			
			ImageButton im4 = (ImageButton) findViewById(R.id.sectionIm_4); 
			d = Drawable.createFromPath(path+images[0]);

			if (dm.widthPixels >= 900) {
				im4.getLayoutParams().height = 250;
				im4.getLayoutParams().width = 250;
			}

			im4.setImageDrawable(d);
			im4.setVisibility(View.GONE);
			
			ImageButton im5 = (ImageButton) findViewById(R.id.sectionIm_5); 
			d = Drawable.createFromPath(path+images[0]);

			if (dm.widthPixels >= 900) {
				im5.getLayoutParams().height = 250;
				im5.getLayoutParams().width = 250;
			}

			im5.setImageDrawable(d);
			im5.setVisibility(View.GONE);
			
			ImageButton im6 = (ImageButton) findViewById(R.id.sectionIm_6); 
			d = Drawable.createFromPath(path+images[0]);

			if (dm.widthPixels >= 900) {
				im6.getLayoutParams().height = 250;
				im6.getLayoutParams().width = 250;
			}

			im6.setImageDrawable(d);
			im6.setVisibility(View.GONE);


			// Thumbnails 1 to 6 start hidden and are shown only up to images.length. For example,
			// with 3 images, im1 to im3 become visible and im4 to im6 stay hidden. Images past the
			// sixth are never shown.
			if (images.length>=1){
				im1.setVisibility(View.VISIBLE);
				im1.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Reads the field d at click time. Nothing reassigns d after the im6
						// setup, so this shows images[0].
						imBig.setImageDrawable(d);
						imBig.setVisibility(View.VISIBLE);
					}
				});

			}

			if (images.length>=2){
				im2.setVisibility(View.VISIBLE);
				d2 = Drawable.createFromPath(path+images[1]);
				im2.setImageDrawable(d2);
				im2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						imBig.setImageDrawable(d2);
						imBig.setVisibility(View.VISIBLE);

					}
				});
			}

			if (images.length>=3){
				im3.setVisibility(View.VISIBLE);
				d3 = Drawable.createFromPath(path+images[2]);
				im3.setImageDrawable(d3);
				im3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						imBig.setImageDrawable(d3);
						imBig.setVisibility(View.VISIBLE);

					}	
				});
			}
		
			if (images.length>=4){
				im4.setVisibility(View.VISIBLE);
				d4 = Drawable.createFromPath(path+images[3]);
				im4.setImageDrawable(d4);
				im4.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						imBig.setImageDrawable(d4);
						imBig.setVisibility(View.VISIBLE);

					}
				});
			}
		
			if (images.length>=5){
				im5.setVisibility(View.VISIBLE);
				d5 = Drawable.createFromPath(path+images[4]);
				im5.setImageDrawable(d5);
				im5.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						imBig.setImageDrawable(d5);
						imBig.setVisibility(View.VISIBLE);

					}
				});
			}
			
			if (images.length>=6){
				im6.setVisibility(View.VISIBLE);
				d6 = Drawable.createFromPath(path+images[5]);
				im6.setImageDrawable(d6);
				im6.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						imBig.setImageDrawable(d6);
						imBig.setVisibility(View.VISIBLE);
					}
				});	
			}


			// Column 3 of the first text row is the page title.
			TextView ti = (TextView)findViewById(R.id.titleInfo);
			ti.setText(info[0][3]);      
			TextView tv = (TextView)findViewById(R.id.pageInfo);
		
			
			String[] chunks;
			// The literal "<!*!>" separates chunks, so plain text and styled runs alternate in
			// infoText.
			chunks = infoText.split(Pattern.quote("<!*!>"));
			for (int i = 0; i < chunks.length; i++)
			{
				// A chunk with at least two '*' characters is treated as styled. Field 2 holds the
				// style letters, field 3 must parse as an integer size, and the displayed text is
				// what follows the first "!>".
				String[] chunkFields = chunks[i].split(Pattern.quote("*"));

				if (chunkFields.length > 2 ) // a styled chunk
				{   
					// Blank lines before the first text line of a styled chunk are each emitted as
					// a newline. chunks[i] then keeps everything from that line on, so text running
					// over several lines stays whole for the "!>" split below. chunkFields was split
					// before this, so style and size still come from the whole chunk.
					if(chunks[i].contains("\n"))
						{
						String[] breakString = chunks[i].split(Pattern.quote("\n"));
						for (int j = 0; j < breakString.length; j++)
						{
							if(breakString[j].length() == 0)
							{
								newTextString = newTextString + "\n";
							}
							else 
							{
								chunks[i] = chunks[i].substring(j);
								break;
							}
							  
						}
						
						}
					
					// "b" is tested before "i", so a style field containing both letters is
					// rendered bold only.
					if (chunkFields[2].contains("b")) 
					{
						//save the string in the second spot, and append it to view
						String[] chunkParts = chunks[i].split(Pattern.quote("!>"));
						String fontString = null;
						// Sizes are rounded down to one of five buckets. For example size 15 gives
						// "bb14bb", 11 gives "bb10bb", and any size below 10, including negatives,
						// gives "bb8bb".
						if (Integer.parseInt(chunkFields[3])>= 16)
							fontString = "bb16bb";
						else if (Integer.parseInt(chunkFields[3])>= 14)
							fontString = "bb14bb";
						else if (Integer.parseInt(chunkFields[3])>= 12)
							fontString = "bb12bb";
						else if (Integer.parseInt(chunkFields[3])>= 10)
							fontString = "bb10bb";
						else 
							fontString = "bb8bb";
							
						// The text is wrapped in the same token on both sides, so
						// setSpanBetweenTokens can find the pair. Only chunkParts[1] is kept, so
						// any text after a second "!>" is dropped.
						newTextString = newTextString + fontString+ chunkParts[1] + fontString;
						boldCounter++;
					}
					else if (chunkFields[2].contains("i"))
						{
						String[] chunkParts = chunks[i].split(Pattern.quote("!>"));
						String fontString = null;
						if (Integer.parseInt(chunkFields[3])>= 16)
							fontString = "ii16ii";
						else if (Integer.parseInt(chunkFields[3])>= 14)
							fontString = "ii14ii";
						else if (Integer.parseInt(chunkFields[3])>= 12)
							fontString = "ii12ii";
						else if (Integer.parseInt(chunkFields[3])>= 10)
							fontString = "ii10ii";
						else 
							fontString = "ii8ii";
							
						newTextString = newTextString + fontString+ chunkParts[1] + fontString;
						italicCounter++;
						}
					else
					{
						// A chunk with fields but neither style letter is appended as is,
						// including its '*' fields.
						newTextString = newTextString + chunks[i];
						
					}
				} // end first if
				else
				{
					
					newTextString = newTextString + chunks[i];  
				}
			} // end for loop
			CharSequence styledText = newTextString;
			
				 // replace each pair of size tokens with bold or italic spans of that size
			for(int i = 0; i< boldCounter; i++)
			{
				// Each call styles only the first remaining pair of one size. Running all five
				// sizes boldCounter times covers the worst case where every bold chunk has the
				// same size; calls that find no pair return the text unchanged.
				styledText = setSpanBetweenTokens(styledText, "bb16bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(16,true));
				styledText = setSpanBetweenTokens(styledText, "bb14bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(14,true));
				styledText = setSpanBetweenTokens(styledText, "bb12bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(12,true));
				styledText = setSpanBetweenTokens(styledText, "bb10bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(10,true));
				styledText = setSpanBetweenTokens(styledText, "bb8bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(8,true));
			}
			
			for(int i = 0; i< italicCounter; i++)
			{
				// Same as the bold passes, bounded by italicCounter.
				styledText = setSpanBetweenTokens(styledText, "ii16ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16,true));
				styledText = setSpanBetweenTokens(styledText, "ii14ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14,true));
				styledText = setSpanBetweenTokens(styledText, "ii12ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(12,true));
				styledText = setSpanBetweenTokens(styledText, "ii10ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(10,true));
				styledText = setSpanBetweenTokens(styledText, "ii8ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(8,true));
			}
			tv.setText(styledText);
			
			}else
			{
				// Text-only layout. The feature button rules below repeat those of the thumbnail
				// layout, against this layout's views.
				setContentView(R.layout.pagetextlayout);
				thumbButton = (ImageButton) findViewById(R.id.thumbButton);
				thumbImageButton = (ImageButton) findViewById(R.id.thumbButtonImage);
				feedbackButton = (ImageButton) findViewById(R.id.feedbackButton);
				feedbackImageButton = (ImageButton) findViewById(R.id.feedbackButtonImage);
				pdfButton = (ImageButton) findViewById(R.id.pdfButton);
				pdfButtonImage = (ImageButton) findViewById(R.id.pdfButtonImage);
				kvButton = (ImageButton) findViewById(R.id.kvButton);
				kvButtonImage = (ImageButton) findViewById(R.id.kvButtonImage);
				speakerButton = (ImageButton) findViewById(R.id.speakerButton);
				speakerButtonImage = (ImageButton) findViewById(R.id.speakerButtonImage);
				questionButton = (ImageButton) findViewById(R.id.questionButton);
				questionButtonImage = (ImageButton) findViewById(R.id.questionButtonImage);

				if (info[0][4].equals("off")){
					thumbImageButton.setVisibility(ImageButton.GONE);
					thumbButton.setVisibility(ImageButton.GONE);
				}else {
					thumbImageButton.setVisibility(ImageButton.GONE);
					thumbButton.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(pageLayout.this, postcardText.class);
							intent.putExtra("pageID", pageID.toString());
							intent.putExtra("edit", "no");
							intent.putExtra("origin","Main");
							intent.putExtra("noteID", "0");
							pageLayout.this.startActivity(intent);
						}
					});
				}

				if (info[0][6].equals("none"))
				{
					pdfButtonImage.setVisibility(ImageButton.GONE);
					pdfButton.setVisibility(ImageButton.GONE);
				} else 
				{
					pdfButtonImage.setVisibility(View.GONE);
					pdfButton.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v) {
							
							String[] documentName = info[0][6].split("[/]");
							int lastBit = documentName.length - 1;
							docName = documentName[lastBit];
							Uri document = Uri.parse(getString(R.string.dataPath)+docName);
						
							Intent intent = new Intent(pageLayout.this, MuPDFActivity.class);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(document);
							new downloadPDF4App(intent).execute();
						  }
					});
				}

				if (info[0][8].equals("off")) {
					kvButtonImage.setVisibility(View.GONE);
					kvButton.setVisibility(View.GONE);
				} else {
					kvButtonImage.setVisibility(View.GONE);
					kvButton.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(pageLayout.this, KeypadVoting.class);
							intent.putExtra("pageID", pageID.toString());
							pageLayout.this.startActivity(intent);
						}
					});
				}

				if (info[0][5].equals("off")) {
					feedbackImageButton.setVisibility(ImageButton.GONE);
					feedbackButton.setVisibility(ImageButton.GONE);
				} else {
					feedbackImageButton.setVisibility(ImageButton.GONE);
					feedbackButton.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(pageLayout.this, Feedback.class);
							intent.putExtra("pageID", pageID.toString());
							pageLayout.this.startActivity(intent);
						}
					});
				}
				
				if (info[0][10].equals("off")) {
					speakerButtonImage.setVisibility(View.GONE);
					speakerButton.setVisibility(View.GONE);
				} else {
					speakerButtonImage.setVisibility(View.GONE);
					speakerButton.setOnClickListener( new View.OnClickListener() {
						
						public void onClick(View v){
						    String googleDocs = "http://docs.google.com/viewer?url=" + info[0][10]; 

						    Intent viewSpeakerBios = new Intent(Intent.ACTION_VIEW);
						    viewSpeakerBios.setDataAndType(Uri.parse(googleDocs),"text/html");
						    startActivity(viewSpeakerBios);

							
						}
					});
				}

				if (info[0][9].equals("off")) {
					questionButtonImage.setVisibility(View.GONE);
					questionButton.setVisibility(View.GONE);
				} else {
					questionButtonImage.setVisibility(View.GONE);
					questionButton.setOnClickListener( new View.OnClickListener() {
						public void onClick(View v){
							Intent intent = new Intent(pageLayout.this, speakerquestion.class);
							intent.putExtra("pageID", pageID.toString());
							pageLayout.this.startActivity(intent);
						}
					});
				}

				// Shows either one full-page graphic or the styled text, never both.
				ImageView imgView = (ImageView)findViewById(R.id.imagePageView);

				if (graphicPage.length > 0)
				{
					ScrollView scroll = (ScrollView) findViewById(R.id.ScrollView01);
					scroll.setVisibility(View.GONE);
					for (int i =0; i<graphicPage.length;i++)
					{
					
						// Only file names containing "@2x" are used. If several match, the last
						// one in the list is shown. If none match, the image view keeps whatever
						// the layout gives it.
						if (graphicPage[i].contains("@2x"))
						{	
							Drawable d = Drawable.createFromPath(path+graphicPage[i]);
						    imgView.setImageDrawable(d);
						}
					}
				
				}else{
					
					// With no graphic page, the image view and txtView are hidden and the styled
					// text goes into pageInfo.
					imgView.setVisibility(View.GONE);
					TextView txtView = (TextView) this.findViewById(R.id.txtView);
					txtView.setVisibility(View.GONE);
			
					TextView ti = (TextView) this.findViewById(R.id.titleInfo);
					ti.setText(info[0][3]);
					TextView tv = (TextView) this.findViewById(R.id.pageInfo);
					
					String[] chunks = infoText.split(Pattern.quote("<!*!>"));
					// With no "<!*!>" in the text, the whole text is shown as is, even if it
					// contains '*' characters.
					if (chunks.length > 1)
					{
					
					for (int i = 0; i < chunks.length; i++)
					{
						String[] chunkFields = chunks[i].split(Pattern.quote("*"));

						if (chunkFields.length > 2 ) // a styled chunk
						{   
							 if(chunks[i].contains("\n"))
						        {
						        String[] breakString = chunks[i].split(Pattern.quote("\n"));
						        for (int j = 0; j < breakString.length; j++)
						        {
						          if(breakString[j].length() == 0)
						          {
						           newTextString = newTextString + "\n";
						          }
						          else 
						          {
						           chunks[i] = chunks[i].substring(j);
						           break;
						          }
						            
						        }
						        
						        }
							
							if (chunkFields[2].contains("b")) 
							{
								//save the string in the second spot, and append it to view
								String[] chunkParts = chunks[i].split(Pattern.quote("!>"));
								String fontString = null;
								if (Integer.parseInt(chunkFields[3])>= 16)
									fontString = "bb16bb";
								else if (Integer.parseInt(chunkFields[3])>= 14)
									fontString = "bb14bb";
								else if (Integer.parseInt(chunkFields[3])>= 12)
									fontString = "bb12bb";
								else if (Integer.parseInt(chunkFields[3])>= 10)
									fontString = "bb10bb";
								else 
									fontString = "bb8bb";
									
								newTextString = newTextString + fontString+ chunkParts[1] + fontString;
								boldCounter++;
							}
							else if (chunkFields[2].contains("i"))
							{
								String[] chunkParts = chunks[i].split(Pattern.quote("!>"));
								String fontString = null;
								if (Integer.parseInt(chunkFields[3])>= 16)
									fontString = "ii16ii";
								else if (Integer.parseInt(chunkFields[3])>= 14)
									fontString = "ii14ii";
								else if (Integer.parseInt(chunkFields[3])>= 12)
									fontString = "ii12ii";
								else if (Integer.parseInt(chunkFields[3])>= 10)
									fontString = "ii10ii";
								else 
									fontString = "ii8ii";
									
								newTextString = newTextString + fontString+ chunkParts[1] + fontString;
								italicCounter++;
							}
							else
							{
								newTextString = newTextString + chunks[i];
								
							}
						} // end first if
						else
						{
							
							newTextString = newTextString + chunks[i];  
						}
					} // end for loop
					}
					else
						newTextString = chunks[0];
					// If there was a single chunk, no tokens were written and both counters are 0,
					// so the passes below do nothing.
					CharSequence styledText = newTextString;
					
						 // replace each pair of size tokens with bold or italic spans of that size
					for(int i = 0; i< boldCounter; i++)
					{
						// Same token-to-span passes as in the thumbnail layout.
						styledText = setSpanBetweenTokens(styledText, "bb16bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(16,true));
						styledText = setSpanBetweenTokens(styledText, "bb14bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(14,true));
						styledText = setSpanBetweenTokens(styledText, "bb12bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(12,true));
						styledText = setSpanBetweenTokens(styledText, "bb10bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(10,true));
						styledText = setSpanBetweenTokens(styledText, "bb8bb", new StyleSpan(Typeface.BOLD), new AbsoluteSizeSpan(8,true));
					}
					
					for(int i = 0; i< italicCounter; i++)
					{
						styledText = setSpanBetweenTokens(styledText, "ii16ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(16,true));
						styledText = setSpanBetweenTokens(styledText, "ii14ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(14,true));
						styledText = setSpanBetweenTokens(styledText, "ii12ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(12,true));
						styledText = setSpanBetweenTokens(styledText, "ii10ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(10,true));
						styledText = setSpanBetweenTokens(styledText, "ii8ii", new StyleSpan(Typeface.ITALIC), new AbsoluteSizeSpan(8,true));
					}
					tv.setText(styledText);
										


				}
				// Opened again here because the first helper was already closed.
				DataBaseHelper db1 = new DataBaseHelper(this, getString(R.string.dataPath)); 
				db1.openDataBase();
				String[] speakerArray = db1.getSpeakerIDs(pageID);
				String[] sessionArray = db1.getSessionIDs(pageID);
				String[] abstractArray = db1.getAbstractIDs(pageID);
				db1.close();
				
				ImageButton viewButton = (ImageButton) this.findViewById(R.id.viewSpeakerButton);
				TextView speakerLbl = (TextView) this.findViewById(R.id.speakerInfo);
				
				ImageButton viewSessionButton = (ImageButton) this.findViewById(R.id.viewSessionButton);
				TextView sessionLbl = (TextView) this.findViewById(R.id.sessionInfo);
				
				ImageButton viewAbstractButton = (ImageButton) this.findViewById(R.id.viewAbstractButton);
				TextView abstractLbl = (TextView) this.findViewById(R.id.abstractInfo);
				
				// A link is shown only when its lookup returns at least one id and the first id is
				// non-null. Otherwise both the button and its label are hidden.
				if(speakerArray.length > 0)
				{
					if((speakerArray[0]) != null)
					{
						speakerLbl.setText("Speakers");
						viewButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// pass in origin as int 1=Speaker, 2= Session, 3=Abstract
								SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
								// Stores the page id in preferences as well as in the intent
								// extras before opening the keyword list. The origin extra is 1
								// here, 2 for sessions and 3 for documents.
								Editor prefEditor = settings.edit();
								prefEditor.putString("pageID",pageID.toString()); 
								prefEditor.commit();
								Intent dstIntent = new Intent(pageLayout.this, AP_Keywords.class);
								dstIntent.putExtra("pageID",pageID);
								dstIntent.putExtra("parentID",0);
								dstIntent.putExtra("origin",1);
								pageLayout.this.startActivity(dstIntent);
							}
						});
					}
					else
					{
					viewButton.setVisibility(View.GONE);
					speakerLbl.setVisibility(View.GONE);
					}
				}
				else
				{
					viewButton.setVisibility(View.GONE);
					speakerLbl.setVisibility(View.GONE);
				}
				
				// Same rule and same target as the speaker link, with origin 2.
				if(sessionArray.length > 0)
				{
					if((sessionArray[0]) != null)
					{
						sessionLbl.setText("View all sessions");
						viewSessionButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// pass in origin as int 1=Speaker, 2= Session, 3=Abstract
								SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
								Editor prefEditor = settings.edit();
								prefEditor.putString("pageID",pageID.toString()); 
								prefEditor.commit();
								Intent dstIntent = new Intent(pageLayout.this, AP_Keywords.class);
								dstIntent.putExtra("pageID",pageID);
								dstIntent.putExtra("parentID",0);
								dstIntent.putExtra("origin",2);
								pageLayout.this.startActivity(dstIntent);
							}
						});
					}
					else
					{
						viewSessionButton.setVisibility(View.GONE);
						sessionLbl.setVisibility(View.GONE);
					}
				}
				else
				{
					viewSessionButton.setVisibility(View.GONE);
					sessionLbl.setVisibility(View.GONE);
				}
				
				// Same rule and same target, with origin 3.
				if(abstractArray.length > 0)
				{
					if((abstractArray[0]) != null)
					{
						abstractLbl.setText("View all documents");
						viewAbstractButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// pass in origin as int 1=Speaker, 2= Session, 3=Abstract
								SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
								Editor prefEditor = settings.edit();
								prefEditor.putString("pageID",pageID.toString()); 
								prefEditor.commit();
								Intent dstIntent = new Intent(pageLayout.this, AP_Keywords.class);
								dstIntent.putExtra("pageID",pageID);
								dstIntent.putExtra("parentID",0);
								dstIntent.putExtra("origin",3);
								pageLayout.this.startActivity(dstIntent);
							}
						});
					}
					else
					{
						viewAbstractButton.setVisibility(View.GONE);
						abstractLbl.setVisibility(View.GONE);
					}
				}
				else
				{
					viewAbstractButton.setVisibility(View.GONE);
					abstractLbl.setVisibility(View.GONE);
				}
				
				
			}
			// These buttons are looked up after the layout branch, so both layouts must contain
			// mapButton, callButton, agendaButton and backButton.
			mapButton = (ImageButton) findViewById(R.id.mapButton);
			callButton = (ImageButton) findViewById(R.id.callButton);
			agendaButton = (ImageButton) findViewById(R.id.agendaButton);
			// A non-null agenda[0] means the page has an agenda entry. In that case the call
			// button is always hidden and the map uses the agenda location first.
			if(agenda[0] != null)
			{
				callButton.setVisibility(View.GONE);
			
					// A location text containing "none" hides the map button, whatever the
					// coordinates are.
					if (agenda[8].contains("none"))
						{mapButton.setVisibility(View.GONE);}
					else{
						// The sum of agenda x and y decides the target. For example x 120 and y
						// -30 give 90, so the floor plan is used. x -1 and y -1 give -2, so the
						// code falls back to the metadata latitude. Both values must parse as
						// integers here, even though the listener later parses them as floats.
						if ((Integer.parseInt(agenda[6])+ (Integer.parseInt(agenda[7]))) >=0)
						{
							// Exhibition entries still get a floor plan link, but the flag hides
							// the agenda button further down.
							if (agenda[8].contains("exhibition"))
								exhibitionflag = true;
							mapButton.setOnClickListener(new View.OnClickListener() {
								public void onClick(View view) {
									Intent dstIntent = new Intent(pageLayout.this, floorplan.class);
									// Floor values 1 to 4 map to fixed floor extras. Any other
									// value sends no "floor" extra at all.
									if (Integer.parseInt(agenda[10]) == 1)
										dstIntent.putExtra("floor", "-996");
									else if (Integer.parseInt(agenda[10]) == 2)
										dstIntent.putExtra("floor", "-997");
									else if (Integer.parseInt(agenda[10]) == 3)
										dstIntent.putExtra("floor", "-998");
									else if (Integer.parseInt(agenda[10]) == 4)
										dstIntent.putExtra("floor", "-995");
									
									dstIntent.putExtra("origin","page");
									dstIntent.putExtra("xvalue",Float.parseFloat(agenda[6]));
									dstIntent.putExtra("yvalue", Float.parseFloat(agenda[7]));
									pageLayout.this.startActivity(dstIntent);
									
								}
							});
						
						}
						else
						{
							// The fallback to the street map needs metadata[0] present and not
							// equal to 0.
							if((metadata[0]) != null)
							{
								if(Float.parseFloat(metadata[0])!= 0)
								{
									mapButton.setOnClickListener(new View.OnClickListener() {  
									public void onClick(View view) {
										Intent dstIntent = new Intent(pageLayout.this, mapPageLayout.class);
										String title = "";
										// metadata[4] and metadata[12] must be non-null when the
										// button is tapped, because length() is called on them.
										if(metadata[4].length() > 0)
											title = metadata[4];
										String subtitle = "";
										if(metadata[12].length() > 0)
											subtitle = metadata[12];
										dstIntent.putExtra("lat",metadata[0]);
										dstIntent.putExtra("longi", metadata[1]);
										dstIntent.putExtra("mapTitle", title);
										dstIntent.putExtra("mapSubTitle",subtitle);
										dstIntent.putExtra("activity",activity);
										pageLayout.this.startActivity(dstIntent);
										
									}
								});
								}
								else
								{mapButton.setVisibility(View.GONE);}
							}
							else
							{mapButton.setVisibility(View.GONE);}
						}
							
					}

					// Each tap opens the personal schedule database, checks for an entry with this
					// page id, then closes the database.
					agendaButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						DataBaseHelperChecklist dbC = new DataBaseHelperChecklist(pageLayout.this,getString(R.string.dataPath)); 
						dbC.openDataBase();
						String[] privateAgenda = dbC.getAgenda(pageID);
						// A non-null first column means the entry is already there, so nothing is
						// inserted.
						if(privateAgenda[0] != null)
						{
							Toast.makeText(pageLayout.this, "This entry already exists in your personal schedule.", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// agenda[0] must parse as an integer, and agenda[1] to agenda[5] must
							// be non-null, because they are trimmed.
							dbC.insertAgenda(Integer.parseInt(agenda[0]), agenda[1].trim(), agenda[2].trim(), agenda[3].trim(), agenda[4].trim(), agenda[5].trim());
							Toast.makeText(pageLayout.this, "This entry has been added to your personal schedule.", Toast.LENGTH_SHORT).show();
						}

							dbC.close();
						}
					});
			}
			else
				{
				// Without an agenda entry, the map comes only from the metadata coordinates, and
				// the call button depends on metadata[2].
				agendaButton.setVisibility(View.GONE);
				
				// no agenda entry for this page: set up the map and call buttons
				 if((metadata[0]) != null)
				 {
					 // A latitude that parses to 0 is treated as having no location, and the map
					 // button is hidden.
					 if(Float.parseFloat(metadata[0])!= 0)
						{
						 			mapButton.setOnClickListener(new View.OnClickListener() {  
									public void onClick(View view) {
										Intent dstIntent = new Intent(pageLayout.this, mapPageLayout.class);
										String title = "";
										if(metadata[4].length() > 0)
											title = metadata[4];
										String subtitle = "";
										if(metadata[12].length() > 0)
											subtitle = metadata[12];
										dstIntent.putExtra("lat",metadata[0]);
										dstIntent.putExtra("longi", metadata[1]);
										dstIntent.putExtra("mapTitle", title);
										dstIntent.putExtra("mapSubTitle",subtitle);
										dstIntent.putExtra("activity",activity);
										pageLayout.this.startActivity(dstIntent);
										
									}
								});
			
						}
				 else
				 mapButton.setVisibility(View.GONE);
				 }
				 else
					mapButton.setVisibility(View.GONE);
				
				 // The call button is shown only for a non-empty metadata[2].
				 if(metadata[2] != null)
				{
					if(metadata[2].length() > 0)
					{
						//set the listener on the call button for the metadata[2].replace(" ", "");
						callButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								// Spaces are removed before building the tel: URI. For example "12
								// 34" becomes "tel:1234". ACTION_CALL places the call directly
								// rather than opening the dialer.
								startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+metadata[2].replace(" ", ""))));
							}
						});
					}
					else
						callButton.setVisibility(View.GONE);
				}
				else
					callButton.setVisibility(View.GONE);
				
				}
				
				// Runs after both agenda branches. It can only be true when the agenda branch saw
				// "exhibition", and it overrides the agenda button set up there.
				if(exhibitionflag == true)
				{
					agendaButton.setVisibility(View.GONE);
				}
			
				// Resets the "agenda" preference to "none" before closing this page.
				backButton = (ImageButton) findViewById(R.id.backButton);
				backButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
					
							SharedPreferences settings = getSharedPreferences("releaseInfo", MODE_PRIVATE);
							Editor prefEditor = settings.edit(); 
							prefEditor.putString("agenda","none"); 
							prefEditor.commit();
							finish();
						
					}
				});
				
		

		}
		
		
		
		/**
		 * Returns true when any reported network of type WIFI or MOBILE is connected. Other
		 * network types are ignored.
		 */
		private boolean haveNetworkConnection() {
		    boolean haveConnectedWifi = false;
		    boolean haveConnectedMobile = false;

		    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		    // Type names are compared without regard to case.
		    for (NetworkInfo ni : netInfo) {
		        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
		            if (ni.isConnected())
		                haveConnectedWifi = true;
		        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
		            if (ni.isConnected())
		                haveConnectedMobile = true;
		    }
		    return haveConnectedWifi || haveConnectedMobile;
		}
		
		   /**
		    * Styles the text between the first pair of token occurrences with every given style,
		    * then removes both tokens. If no closing token is found, the input is returned
		    * unchanged.
		    */
		   public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle ... cs) {
			    // Start and end refer to the points where the span will apply
			    int tokenLen = token.length();
			    // When the token is absent, indexOf returns -1, so start becomes tokenLen - 1. The
			    // search for end then also fails, which is why only end decides whether anything
			    // changes.
			    int start = text.toString().indexOf(token) + tokenLen;
			    int end = text.toString().indexOf(token, start);

			    // Example: "xbb8bbHibb8bby" with token "bb8bb" gives start 6 and end 8. "Hi" is
			    // styled, and the result is "xHiy".
			    if (start > -1 && end > -1) {
			        // Copy the spannable string to a mutable spannable string
			        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			        for (CharacterStyle c : cs)
			            ssb.setSpan(c, start, end, 0);

			        // Delete the tokens before and after the span
			        ssb.delete(end, end+tokenLen);
			        // The closing token is removed first so that start and end still point at the
			        // right characters. SpannableStringBuilder then shifts the span left as the
			        // opening token goes.
			        ssb.delete(start-tokenLen, start);

			        text = ssb;
			    }
			    // Returns the original object when nothing matched, so repeated calls are cheap
			    // no-ops.
			    return text;
			}
		  
		  
		  /**
		   * Downloads the document from column 6 under the name in docName, then opens the viewer
		   * it was given, so the viewer finds the downloaded file.
		   */
		  class downloadPDF4App extends AsyncTask<String, String, String> {
		        /**
		         * The viewer intent built by the click listener, started once the download
		         * finishes.
		         */
		        Intent viewer;

		        downloadPDF4App(Intent viewer) {
		        	this.viewer = viewer;
		        }

		        @Override
		        protected String doInBackground(String... burl) {

		            // Downloads from the column 6 value into the name stored in docName. The
		            // task's own parameters are not used.
		            try {
		            	DownloadManager dm = new DownloadManager();
		                dm.DownloadFromUrl(info[0][6],docName);
		            } 
		            catch (Exception e) {
		                e.printStackTrace();
		            }
		            
					// Any exception is printed and swallowed, and "success" is returned either
					// way, so onPostExecute runs after every attempt.
					return "success";

		            }

		        @Override
		        protected void onPostExecute(String result) {
		        	// Runs on the UI thread after the download attempt and opens the PDF viewer on
		        	// the local file URI.
		        	startActivity(viewer);
		        }

		        

		    }
	
	}
