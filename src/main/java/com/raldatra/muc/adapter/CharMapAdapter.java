/*
 * Shows a list of characters from CharMapObj entries in a RecyclerView and returns the tapped one
 * to the hosting CharMap activity as its result. Whether a row shows and returns the Unicode or
 * the Zawgyi form depends on CheckFont.isUnicode(), so CheckFont.init must run, as the constructor
 * does, before any row binds. UpdateFav writes an entry back through the application's ORMLite
 * helper.
 */
package com.raldatra.muc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.raldatra.muc.CharMap;
import com.raldatra.muc.MyApplication;
import com.raldatra.muc.R;
import com.raldatra.muc.obj.CharMapObj;
import com.raldatra.muc.util.CheckFont;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.Util;

import java.sql.SQLException;
import java.util.ArrayList;

public class CharMapAdapter extends RecyclerView.Adapter<CharMapAdapter.ViewHolder> {

    private ArrayList<CharMapObj> charMapObjs;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Dao<CharMapObj, ?> charMapObjDao;
    private CharMap activity;
    private MyApplication myApplication;

    /**
     * The activity serves both as the inflater's context and as the screen closed on a pick; the
     * application context is cast to MyApplication, so the app must use that class.
     */
    public CharMapAdapter(CharMap activity, ArrayList<CharMapObj> charMapObjs) {
        this.mInflater = LayoutInflater.from(activity);
        this.charMapObjs = charMapObjs;
        this.activity = activity;
        myApplication = (MyApplication) activity.getApplicationContext();
        CheckFont.init(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.charmap_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The font mode is checked on every bind; in Zawgyi mode the row's text is also drawn with
        // the typeface from Util.mm_font.
        if(CheckFont.isUnicode()) {
            holder.title.setText("" + charMapObjs.get(position).getUnicode());
        }else{
            holder.title.setText("" + charMapObjs.get(position).getZawgyi());
            holder.title.setTypeface(Util.mm_font(activity));
        }

        // The handler keeps the position from this bind, reads the list again on tap and rechecks
        // the font mode, so the returned text is in the form current at tap time.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if(CheckFont.isUnicode()) {
                    intent.putExtra(Constant.CHAR_MAP_VALUE, charMapObjs.get(position).getUnicode());
                }else{
                    intent.putExtra(Constant.CHAR_MAP_VALUE, charMapObjs.get(position).getZawgyi());
                }
                // Hands the chosen character back under Constant.CHAR_MAP_VALUE with RESULT_OK,
                // then finishes so the caller's result callback receives it.
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return charMapObjs.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout button;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn_code);
            title = itemView.findViewById(R.id.title_tv);
        }
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Fetches the CharMapObj DAO from the database helper on every call and inserts or updates the
     * entry by its id; a SQLException is only printed, and the log line runs either way.
     */
    public void UpdateFav(CharMapObj charMapObj){
        try {
            charMapObjDao = myApplication.getDBHelper().getDao(CharMapObj.class);
            charMapObjDao.createOrUpdate(charMapObj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Log.e("Fav", "Load");
    }
}
