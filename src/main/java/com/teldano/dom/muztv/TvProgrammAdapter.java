/*
 * Builds each TV programme row in code. An image loaded by Picasso sits on the left. Beside it is
 * a horizontal strip where the time takes 30% and the bold title 70% of the width, through weights
 * out of a sum of 100. Each row root is tagged with its programme item and uses the parent
 * fragment as its click listener.
 */
package com.teldano.dom.muztv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TvProgrammAdapter extends BaseAdapter {

    private Context mContext;
    private MainFragment mParentFragment;

    ArrayList<TvProgrammPropertyss> mProgramms = new ArrayList<>();
    private AbsListView.LayoutParams mLayoutParams;

    public TvProgrammAdapter(MainFragment fragment, ArrayList<TvProgrammPropertyss> programs){
        mContext = fragment.getActivity();
        mParentFragment = fragment;
        // A shallow clone: the adapter gets its own list, but the item objects stay shared with
        // the caller.
        mProgramms = (ArrayList<TvProgrammPropertyss>) programs.clone();
        mLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return mProgramms.size();
    }

    @Override
    public Object getItem(int position) {
        return mProgramms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Определяет каким будет каждый элемент списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView = new ImageView(mContext);
        TextView title = new TextView(mContext);
        TextView time = new TextView(mContext);

        title.setText(mProgramms.get(position).title);
        // All spaces are removed from the time, so "20 : 00" is shown as "20:00".
        time.setText(mProgramms.get(position).time.replace(" ", ""));

        title.setTextSize(15);
        time.setTextSize(15);

        title.setTextColor(Color.parseColor("#AB0A97"));
        time.setTextColor(Color.BLACK);

        // Width 0 with weight 70 inside the child's weightSum of 100 gives the title 70% of the
        // strip and the time 30%.
        title.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 70));
        time.setLayoutParams(new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 30));

        title.setSingleLine(false);

        title.setPadding(10, 0, 0, 0);
        time.setPadding(10, 0, 0, 0);

        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        time.setTypeface(time.getTypeface(), Typeface.BOLD);

        time.setGravity(Gravity.CENTER);
        title.setGravity(Gravity.CENTER);

        // The params must be set as LinearLayout.LayoutParams before the cast below reads them
        // back.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Centre gravity places the image within its slot in the horizontal root row.
        imageLayoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLayoutParams);

        // Picasso loads straight into the ImageView with no resize, so the image is shown at its
        // loaded size.
        Picasso.with(mContext).load(Uri.parse(mProgramms.get(position).imageSrc)).into(imageView);

        LinearLayout lineaLayoutRoot = new LinearLayout(mContext);
        LinearLayout lineaLayoutChild = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineaLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
        lineaLayoutChild.setLayoutParams(layoutParams);
        // Weights 30 and 70 are measured against this sum of 100.
        lineaLayoutChild.setWeightSum(100);


        // Add order fixes the left-to-right layout: image first, then the time and title strip.
        lineaLayoutRoot.addView(imageView);

        // The time is added before the title, so it sits on the left of the strip.
        lineaLayoutChild.addView(time);
        lineaLayoutChild.addView(title);

        lineaLayoutRoot.addView(lineaLayoutChild);
        // The tag carries the programme item to the fragment's click handler.
        lineaLayoutRoot.setTag(mProgramms.get(position));
        lineaLayoutRoot.setOnClickListener(mParentFragment);

        return lineaLayoutRoot;

    }
}
