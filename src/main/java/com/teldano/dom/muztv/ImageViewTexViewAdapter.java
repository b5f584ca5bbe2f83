/*
 * Supplies list rows for the news feed, each showing an item's image on the left and a column with
 * its date, title and description on the right. The adapter works on its own copy of the items
 * passed in. It builds every row view in code, with Picasso loading the image asynchronously. Each
 * row is tagged with its item so that the owning NewsFragment, registered as click listener, can
 * tell which item was tapped.
 */
package com.teldano.dom.muztv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageViewTexViewAdapter extends BaseAdapter {

    private Context mContext;
    private NewsFragment mParentFragment;
    ArrayList<NewsPropertyss> mNews = new ArrayList<>();
    private AbsListView.LayoutParams mLayoutParams;

    public ImageViewTexViewAdapter(NewsFragment parentFragment, ArrayList<NewsPropertyss> newsExternal) {
        mContext = parentFragment.getActivity();
        mParentFragment = parentFragment;
        // ArrayList.clone is shallow. Later adds or removes on the caller's list do not reach the
        // adapter, but the item objects themselves are shared.
        mNews = (ArrayList<NewsPropertyss>) newsExternal.clone();
        mLayoutParams = new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT);
     }

    @Override
    public int getCount() {
        return mNews.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    /**
     * convertView is never reused. Each call creates a fresh row and issues a new Picasso request
     * for every row shown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout linearLayoutRoot;
        LinearLayout linearLayoutChild;

        ImageView imageView = new ImageView(mContext);
        TextView title = new TextView(mContext);
        TextView description = new TextView(mContext);
        TextView date = new TextView(mContext);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        title.setText(mNews.get(position).title);
        description.setText(mNews.get(position).description);
        date.setText(mNews.get(position).date);

        title.setTextSize(15);
        description.setTextSize(13);
        date.setTextSize(12);


        title.setTextColor(Color.BLACK);
        description.setTextColor(Color.BLACK);
        date.setTextColor(Color.GRAY);

        title.setLayoutParams(layoutParams);
        description.setLayoutParams(layoutParams);
        date.setLayoutParams(layoutParams);

        title.setSingleLine(false);
        description.setSingleLine(false);

        // Padding is in raw pixels; the title's 20 px bottom padding separates it from the
        // description below.
        title.setPadding(10,0,0,20);
        description.setPadding(10,0,0,0);
        date.setPadding(10,0,0,0);

        title.setTypeface(title.getTypeface(), Typeface.BOLD);

        imageView.setBackgroundColor(Color.WHITE);

        imageView.setScaleType(ImageView.ScaleType.FIT_START);

        // The target size is a third of the screen width by a quarter of the screen height. On a
        // 1080 by 1920 pixel screen Picasso resizes the image to 360 by 480, and FIT_START keeps
        // it at the start corner of its view.
        int coefficientHeight = (mContext.getResources().getDisplayMetrics().heightPixels)/4;
        int coefficientWidth = (mContext.getResources().getDisplayMetrics().widthPixels)/3;

        Picasso.with(mContext).load(Uri.parse(mNews.get(position).imageSrc)).resize(coefficientWidth,coefficientHeight).into(imageView);

       // The root uses LinearLayout's default horizontal orientation, which places the image
       // beside the text column.
       linearLayoutRoot = new LinearLayout(mContext);
       linearLayoutChild = new LinearLayout(mContext);

        LinearLayout.LayoutParams layoutParamsForLinearLayoutRootChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutChild.setOrientation(LinearLayout.VERTICAL);
        linearLayoutChild.setLayoutParams(layoutParamsForLinearLayoutRootChild);

        linearLayoutChild.addView(date);
        linearLayoutChild.addView(title);
        linearLayoutChild.addView(description);

        linearLayoutRoot.addView(imageView);
        linearLayoutRoot.addView(linearLayoutChild);

        // Clicks go to the parent fragment, which reads this tag to find the tapped item.
        linearLayoutRoot.setTag(mNews.get(position));
        linearLayoutRoot.setOnClickListener(mParentFragment);
        return linearLayoutRoot;
    }



}
