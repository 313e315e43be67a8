/*
 * Activity that loads the tools list from Firebase once and shows it in a RecyclerView. The
 * adapter is attached to an empty list before the read starts. The one-shot listener then fills
 * that same list from each child of "Tools" and notifies the adapter. Later changes to the remote
 * node are not picked up while the screen is open.
 */
package com.raldatra.muc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.raldatra.muc.adapter.ToolsAdapter;
import com.raldatra.muc.obj.ToolsObj;
import com.raldatra.muc.util.Util;

import java.util.ArrayList;

/**
 * List of tools read once from the remote "Tools" node. A tap runs the item's action.
 */
public class Tools extends AppCompatActivity {

    private MyApplication myApplication;
    private RecyclerView tools_list;
    private ArrayList<ToolsObj> toolsObjs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_list_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Tools");

        // The up arrow simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        myApplication = (MyApplication) getApplicationContext();
        Util.SendGA(myApplication, "Tools_UI");

        toolsObjs = new ArrayList<>();
        tools_list = findViewById(R.id.tools_list);
        tools_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the list while it is still empty. Rows appear only after onDataChange
        // adds to the list and notifies the adapter.
        tools_list.setAdapter(new ToolsAdapter(this, toolsObjs));

        FirebaseDatabase.getInstance().getReference().child("Tools").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("ToolsValue", "" + dataSnapshot.toString());
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    ToolsObj toolsObj = new ToolsObj();
                    // Concatenating with "" turns an absent child into the text "null" rather than
                    // a null reference, so every string field ends up non-null.
                    toolsObj.setTitle("" + dataSnapshot1.child("title").getValue());
                    toolsObj.setThumb("" + dataSnapshot1.child("thumb").getValue());
                    // action goes through the same text conversion. An absent or non-numeric
                    // action therefore reaches Integer.parseInt as non-digits, and parseInt throws
                    // NumberFormatException.
                    toolsObj.setAction(Integer.parseInt("" + dataSnapshot1.child("action").getValue()));
                    toolsObj.setUrl("" + dataSnapshot1.child("url").getValue());
                    toolsObj.setBundle_name("" + dataSnapshot1.child("bundle_name").getValue());
                    toolsObjs.add(toolsObj);
                }
                // A single notify after the loop covers every row added.
                tools_list.getAdapter().notifyDataSetChanged();
            }

            // On cancellation the list stays empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
