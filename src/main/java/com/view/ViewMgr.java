/*
 * Holds the views that ads are placed into: Init inflates the main layout, attaches it to the
 * activity and keeps the native express container found in it, and the getters hand the stored
 * containers to callers.
 */
package com.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ZaltaNix.MyActivity;
import com.example.myquick.R;

public class ViewMgr {

    public static String TAG = "ViewMgr";
    private static ViewMgr _inst;
    public static ViewMgr getInst(){
        if (_inst==null){
            _inst=new ViewMgr();
        }

        return _inst;
    }

    private Activity _activity;
    private FrameLayout _splash_container;
    private FrameLayout _banner_container;
    private RelativeLayout _btnMislead;
    private FrameLayout _qmo_container;
    private FrameLayout _express_container;
    public  void  Init(MyActivity activity){
        _activity=activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.activity_main, null);
        activity.addView(contentView);
        //广告view;
        _express_container = activity.findViewById(R.id.native_express_container);

    }


    /**
     * Returns null until the field is set; Init sets only the express container.
     */
    public FrameLayout  getSplashContainer(){
        return _splash_container;
    }

    public FrameLayout  getBannerContainer(){
        return  _banner_container;
    }
    public FrameLayout  getQMOContainer(){
        return  _qmo_container;
    }
    public FrameLayout  getExpressContainer(){
        return  _express_container;
    }


}
