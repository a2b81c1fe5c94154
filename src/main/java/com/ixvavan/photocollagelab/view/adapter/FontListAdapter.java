/*
 * Supplies font choices to an Android list widget. Each row is a TextView that shows a FontFile's
 * name in that font's own typeface and keeps the font's file as its tag.
 */
package com.ixvavan.photocollagelab.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavan.photocollagelab.R;
import com.ixvavan.photocollagelab.model.FontFile;
import com.ixvavan.photocollagelab.utils.Utils;

import java.util.ArrayList;

public class FontListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FontFile> fontFile;


    public FontListAdapter(Context context, ArrayList<FontFile> fontFile) {
        this.context = context;
        this.fontFile = fontFile;

    }

    @Override
    public int getCount() {
        return fontFile.size();
    }

    @Override
    public Object getItem(int position) {
        return fontFile.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular font.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflated with no parent and without reusing convertView, so each call builds a new row.
        TextView font_text = (TextView) LayoutInflater.from(context).inflate(R.layout.font_text, null);

        // An exception in any of these three steps is only logged. The row is still returned with
        // whatever was set before the failure.
        try {

            font_text.setText(fontFile.get(position).getName());
            font_text.setTag(fontFile.get(position).getFile());
            font_text.setTypeface(Utils.getFontTypeface(context, fontFile.get(position).getFile()));

        } catch (Exception e) {
            Log.e(getClass().getName(), "getView Error==>" + e.getMessage());
        }

        return font_text;

    }

}
