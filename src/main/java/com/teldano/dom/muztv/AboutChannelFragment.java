/*
 * Shows the channel's about screen. It inflates the layout, sends taps on four social-network
 * image buttons to one click handler, and marks the about entry in the host activity's navigation
 * drawer each time the fragment resumes. Each button opens a fixed profile address through an
 * ACTION_VIEW intent, so whichever installed app or browser handles that address takes over.
 */
package com.teldano.dom.muztv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AboutChannelFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_about_channel, container, false);

        rootView.findViewById(R.id.imageButton_facebook_link).setOnClickListener(this);
        rootView.findViewById(R.id.imageButton_twitter_link).setOnClickListener(this);
        rootView.findViewById(R.id.imageButton_vkontakte_link).setOnClickListener(this);
        rootView.findViewById(R.id.imageButton_instagram_link).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The drawer belongs to the activity, so it is looked up on every resume. The host layout
        // must contain nav_view, otherwise the lookup yields null and setCheckedItem throws.
        NavigationView navigtionView = (NavigationView) getActivity().findViewById(R.id.nav_view);
        navigtionView.setCheckedItem(R.id.nav_about_channel);
    }

    @Override
    public void onClick(View view){
        // Dispatch is by view id, and taps from any other view fall through with no effect. Each
        // case builds its own intent, and startActivity throws if no installed app can handle the
        // view action.
        switch(view.getId()){
            case R.id.imageButton_twitter_link:{
                Uri address = Uri.parse("https://twitter.com/muz_tv");
                Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address);
                startActivity(openlinkIntent);
                break;
            }
            case R.id.imageButton_facebook_link:{
                Uri address = Uri.parse("https://www.facebook.com/muz");
                Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address);
                startActivity(openlinkIntent);
                break;
            }
            case R.id.imageButton_vkontakte_link:{
                Uri address = Uri.parse("https://vk.com/muztv");
                Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address);
                startActivity(openlinkIntent);
                break;
            }
            case R.id.imageButton_instagram_link:{
                Uri address = Uri.parse("https://www.instagram.com/muztv/");
                Intent openlinkIntent = new Intent(Intent.ACTION_VIEW, address);
                startActivity(openlinkIntent);
                break;
            }
        }

    }
}
