/*
 * Shows the postcard images listed in the database as a horizontal gallery and, on a tap, opens
 * postcardText with the chosen image's file name. The inner ImageAdapter reads the name list once
 * when it is built. It stores the list in the activity's info field and turns each name into a
 * drawable loaded from the data path. The click listener reads the list again so that
 * info[position] matches the tapped gallery position. That holds only while the database returns
 * the same names in the same order. The back button finishes the activity.
 */
package com.mellelio.GPLC2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

public class postcard extends Activity {

	Integer selectedID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcard);
		
		Gallery g = (Gallery) findViewById(R.id.gallery);
		// The adapter is built here, so the image list is read before the gallery can report any
		// click.
		g.setAdapter(new ImageAdapter(this));
	
		g.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView parent, View v, int position, long id)
			{
				Toast.makeText(postcard.this, "Postcard image selected", Toast.LENGTH_SHORT).show();
				
				DataBaseHelper db = new DataBaseHelper(postcard.this, getString(R.string.dataPath));
	        	db.openDataBase();
	        			        	
	        	// Overwrites the array the adapter filled; the gallery position indexes it
	        	// directly.
	        	info = db.getPostcardImages();	
	        	
	        	db.close();
	        	
        		Intent intent = new Intent(postcard.this, postcardText.class);
	        	
	        	intent.putExtra("selectedImage", info[position]);
	        	
        		startActivity(intent);
				}
		});
		
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {			
				finish();
				}
		});
		
	}

	
//==================================DATABASE============================================	
	
	private String[] info = null;
	
	
//=======================================IMAGE GALLERY CLASS =======================================	
	
public class ImageAdapter extends BaseAdapter {
	int mGalleryItemBackground;
	private Context mContext;
	
    private Drawable[] mImages; 

    public ImageAdapter(Context c) {
        mContext = c;
  
        DataBaseHelper db = new DataBaseHelper(c, getString(R.string.dataPath));
    	db.openDataBase();
    			        	
    	info = db.getPostcardImages();	
    	
    	db.close();
    	
    	// One slot per name. A null name leaves a null drawable, which still counts in getCount
    	// and shows as an empty item.
    	mImages = new Drawable[info.length];
    	
		for (int i = 0; i<info.length; i++){
			if(info[i]!=null){
				mImages[i] = (BitmapDrawable.createFromPath(getString(R.string.dataPath) + info[i] ));
			}
		}    	
		
		// Reads the gallery item frame from the HelloGallery styleable; recycle releases the
		// TypedArray after this single read.
		TypedArray typedArray = obtainStyledAttributes(R.styleable.HelloGallery);
		// A default of 0 means no background resource.
		mGalleryItemBackground = typedArray.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
		typedArray.recycle();	
    	
    }

    public int getCount() {
        return mImages.length;
    }

    /**
     * Returns the position itself rather than the drawable; getItemId does the same.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new ImageView is made on every call; convertView is not reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i = new ImageView(mContext);

        i.setImageDrawable(mImages[position]);
        
	Display mDisplay = getWindowManager().getDefaultDisplay(); 
	int width = mDisplay.getWidth();
	int Height = mDisplay.getHeight();
	
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	
	    // Sizes each item as a square taken from the shorter screen side minus a margin that
	    // shrinks on narrower screens: 50 at 600px or more, 30 at 450px or more, otherwise 15. For
	    // example, a 720x1280 portrait screen gives 670x670. In landscape at 600px or more the
	    // height loses 40 instead of 50, so the item is 10px taller than wide.
	    if(dm.widthPixels >=600){
			if(width < Height){
				i.setLayoutParams(new Gallery.LayoutParams(width - 50, width - 50));
			}else{
				i.setLayoutParams(new Gallery.LayoutParams(Height - 50, Height - 40));
			}
		}else if (dm.widthPixels >= 450){
			if(width < Height){
				i.setLayoutParams(new Gallery.LayoutParams(width - 30, width - 30));
			}else{
				i.setLayoutParams(new Gallery.LayoutParams(Height - 30, Height - 30));
			}		}else{
			if(width < Height){
				i.setLayoutParams(new Gallery.LayoutParams(width - 15, width - 15));
			}else{
				i.setLayoutParams(new Gallery.LayoutParams(Height - 15, Height - 15));
			}		}
        // FIT_XY stretches the image to the computed box without keeping its aspect ratio.
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setBackgroundResource(mGalleryItemBackground);
        return i;
    }
}

}
