/*
 * Lists ToolsObj entries with a title and a thumbnail in a RecyclerView hosted by the Tools
 * activity, and turns a tap on a row into the action that entry names. Binding loads each
 * thumbnail with Picasso, from the network when NetworkListener reports a connection and from
 * cache alone otherwise. A tap passes the entry to ToolAction, which branches on its
 * NotificationActionType and hands the URL, title and bundle name to the matching Util helper or
 * opens the URL in a viewer.
 */
package com.raldatra.muc.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldatra.muc.MyApplication;
import com.raldatra.muc.R;
import com.raldatra.muc.Tools;
import com.raldatra.muc.obj.NotificationActionType;
import com.raldatra.muc.obj.ToolsObj;
import com.raldatra.muc.util.NetworkListener;
import com.raldatra.muc.util.Util;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    private ArrayList<ToolsObj> toolsObjs;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Tools activity;
    private MyApplication myApplication;

    public ToolsAdapter(Tools activity, ArrayList<ToolsObj> toolsObjs) {
        this.mInflater = LayoutInflater.from(activity);
        this.toolsObjs = toolsObjs;
        this.activity = activity;
        myApplication = (MyApplication) activity.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tools_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Joining with an empty string makes a null title show as the text "null" instead of
        // clearing the view.
        holder.title.setText(""+toolsObjs.get(position).getTitle());
        try{
            // Offline, NetworkPolicy.OFFLINE limits Picasso to its cache, so a thumbnail never
            // fetched before is not shown; any exception while starting the load is printed and
            // the row still gets its click handler.
            if(NetworkListener.isOnline(activity)) {
                Picasso.get().load(toolsObjs.get(position).getThumb()).into(holder.thumb);
            }else{
                Picasso.get().load(toolsObjs.get(position).getThumb()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.thumb);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The handler keeps the position from this bind and looks the entry up again when tapped.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolAction(toolsObjs.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return toolsObjs.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout button;
        TextView title;
        ImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_tool);
            title = itemView.findViewById(R.id.title_tv);
            thumb = itemView.findViewById(R.id.thumb_iv);
        }
    }

    void setClickListener(ToolsAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Each tap triggers at most one action; an action type other than the five compared here does
     * nothing beyond the log line.
     */
    public void ToolAction(ToolsObj toolsObj){
        Log.e("ToolInfo",""+toolsObj.toString());
        if(toolsObj.getAction()== NotificationActionType.NOTI_FB) {
            Util.FacebookIntent(activity,toolsObj.getUrl());
        }else if(toolsObj.getAction()==NotificationActionType.NOTI_URL) {
            try {
                // Opens the URL in whatever app handles ACTION_VIEW; a launch failure, such as no
                // app able to handle it, is printed instead of crashing the list.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toolsObj.getUrl()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(toolsObj.getAction()==NotificationActionType.NOTI_UPDATE){
            Util.UpdateAppAction(activity,toolsObj.getTitle(),toolsObj.getBundle_name(),toolsObj.getUrl());
        }else if(toolsObj.getAction()==NotificationActionType.NOTI_OTHER_APP){
            Util.OtherAppAction(activity,toolsObj.getTitle(),toolsObj.getBundle_name(),toolsObj.getUrl());
        }else if(toolsObj.getAction()==NotificationActionType.NOTI_YOUTUBE){
            Util.GoYouTube(activity,toolsObj.getUrl());
        }
    }
}
