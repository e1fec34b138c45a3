/*
 * Fills each list row with a title, a description and an icon, taken by position from three
 * parallel lists. Both texts are black, and the title uses an asset font. Only the title list sets
 * the row count.
 */
package valneno.arduino;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class listAdapter_about extends ArrayAdapter<String> {
	private Context mContext;
	 private int id;
	 private List<String> items_title ;
	 private List<String> items_description ;
	 private List<Integer> items_icon ;
	 private Typeface tf1 ;
	 private Typeface tf2 ;
	 
	public listAdapter_about(Context context, int textViewResourceId
			, List<Integer> items_icon , 
			List<String>  items_title,List<String> items_description ) {
		// Passing items_title to super makes its size the adapter's count. A description or icon
		// list shorter than it throws IndexOutOfBoundsException in getView.
		super(context, textViewResourceId, items_title);     
		mContext = context;
		id = textViewResourceId;
		this.items_title =  items_title ;
		this.items_description = items_description;
		this.items_icon = items_icon ;
	}
	@Override    
	public View getView(int position, View convertView, ViewGroup parent){
	  
		// A non-null convertView is a recycled row and is reused as it is, so a row is inflated
		// from the layout id only when none is passed in.
		if(convertView ==null){
			LayoutInflater inflater = (LayoutInflater)mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(id, null);
		}
		
		/////for setting Typeface of textview 
		tf1 = Typeface.createFromAsset(mContext.getAssets(),"fonts/BuxtonSketch.ttf");
		// Both typefaces are loaded from assets again on every getView call and stored in fields
		// that all rows share.
		tf2 = Typeface.createFromAsset(mContext.getAssets(),"fonts/msuighur.ttf");
		
		TextView textView_title = convertView.findViewById(R.id.textView_about);
		TextView textView_description = convertView.findViewById(R.id.textView_about_sub);
		ImageView imageView = convertView.findViewById(R.id.about_img_item);

		// A null title skips all setting, so the row keeps whatever the inflated or recycled view
		// already shows.
		if (items_title.get(position) != null ){

			textView_title.setTextColor(Color.BLACK); 
			textView_title.setText(items_title.get(position));
			textView_title.setTextSize(20);
			textView_title.setTypeface(tf1);
			
			textView_description.setTextColor(Color.BLACK);
			textView_description.setText(items_description.get(position));
			textView_description.setTextSize(12);
			
			imageView.setImageResource(items_icon.get(position));
			
		}     
		return convertView;
	  }

}
