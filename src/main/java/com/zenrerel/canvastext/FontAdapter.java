/*
 * Feeds a font grid with one row per typeface that loaded, each row's text drawn in that typeface.
 * The base ArrayAdapter holds no items; getCount and getView work from the typefaces list instead.
 */
package com.zenrerel.canvastext;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenrerel.addtexttovideos.R;

import java.util.ArrayList;

public class FontAdapter extends ArrayAdapter<ClipData.Item>{

	ArrayList<Typeface> typefaces = new ArrayList<Typeface>();
	int layoutID;
	Context context;
	
	public FontAdapter(Context context, int resource, String[] fontPaths) {
		super(context, resource);
		layoutID = resource;
		this.context = context;
		// Paths whose typeface fails to load are skipped, so grid positions may not line up with
		// indices in fontPaths; e.g. if the second of three paths fails, position 1 is the third
		// font.
		for (String fontPath : fontPaths) {
			Typeface typeface = TypefaceCache.loadTypeface(context, fontPath);
			if (typeface != null) {
				typefaces.add(typeface);
			}
		}
	}
	
	@Override
	public int getCount() {
		return typefaces.size();
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

        // Reuses a recycled row when one is given and only inflates row_grid otherwise; either way
        // the typeface is set anew for this position.
        if(row == null)
        {
                LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.row_grid, parent, false);
        }

        TextView textView = (TextView)row.findViewById(R.id.item_text);
        textView.setTypeface(typefaces.get(position));


        return row;
    }
}
