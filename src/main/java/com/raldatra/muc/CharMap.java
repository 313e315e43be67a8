/*
 * Shows a grid of active character-map entries, each a zawgyi and unicode text pair, sorted by
 * their order value. The grid is first filled from the local ORMLite table; then the CharMap node
 * is read once from Firebase, each valid child is upserted into that table, and ReloadUI rebuilds
 * the grid from a fresh local query. The screen also hosts a QR scan flow: ScanCode starts the
 * scanner and onActivityResult writes the result into the EditText registered through
 * setEdit_scan. A rewarded video ad is prepared by ConfigVAds at the end of onCreate and shown by
 * loadVAds once it has loaded.
 */
package com.raldatra.muc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.j256.ormlite.dao.Dao;
import com.raldatra.muc.adapter.CharMapAdapter;
import com.raldatra.muc.obj.CharMapObj;
import com.raldatra.muc.util.Constant;
import com.raldatra.muc.util.PermissionUtil;
import com.raldatra.muc.util.Util;

import java.sql.SQLException;
import java.util.ArrayList;

import me.sudar.zxingorient.ZxingOrient;
import me.sudar.zxingorient.ZxingOrientResult;

public class CharMap extends AppCompatActivity{

    private MyApplication myApplication;
    CharMapAdapter charMapAdapter;
    private RecyclerView charmap_list;
    private CharMapObj charMapObj;
    private Dao<CharMapObj,?> charMapObjDao;
    private ArrayList<CharMapObj> charMapObjs;
    private DatabaseReference mDatabase;
    private String db_url="";
    private AdView adView;

    public EditText edit_scan;
    public String scan_code="";
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charmap_list_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Character Map");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        myApplication =(MyApplication) getApplicationContext();
        db_url = getIntent().getStringExtra(Constant.DB_URL);
        // Null when the starting intent carries no such extra; a serializable extra of another
        // type throws ClassCastException at this cast.
        charMapObj = (CharMapObj) getIntent().getSerializableExtra(Constant.CARRIER_OBJ);
        PermissionUtil.RequestPermission(this);
        Util.SendGA(myApplication,"CharMap_UI");

        // Starting with an empty list gives the adapter a non-null list even when the query below
        // throws and the grid opens empty.
        charMapObjs = new ArrayList<>();
        try {
            charMapObjDao = myApplication.getDBHelper().getDao(CharMapObj.class);

            // Only rows whose active column equals 1 are listed, ascending by order; a row with
            // active 0 stays stored but never appears.
            charMapObjs = (ArrayList<CharMapObj>) charMapObjDao.queryBuilder().orderBy("order",true).where().eq("active",1).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }


        charmap_list = findViewById(R.id.charmap_list);
        charMapAdapter = new CharMapAdapter(this,charMapObjs);
        // The span count is whatever Util.calculateNoOfColumns returns for the grid_4_item_width
        // integer resource.
        int gridcolItem =  Util.calculateNoOfColumns(this,getResources().getInteger(R.integer.grid_4_item_width));
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),gridcolItem);
        charmap_list.setLayoutManager(manager);
        charmap_list.setItemAnimator(new DefaultItemAnimator());
        charmap_list.setAdapter(charMapAdapter);

        mDatabase = FirebaseDatabase.getInstance().getReference();

        // Store the remote entries locally, then reload the list from the local database
        mDatabase.child("CharMap").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("CharMapValue",""+dataSnapshot.toString());

                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {


                    CharMapObj charMapObj = new CharMapObj();
                    try {
                        // A missing id, active or order child turns into the text "null", so
                        // parseInt throws and this child is skipped.
                        charMapObj.setId(Integer.parseInt(""+dataSnapshot1.child("id").getValue()));
                        // Text fields are built by string concatenation, so a child with no zawgyi
                        // value is stored as the four letters "null" rather than being skipped.
                        charMapObj.setZawgyi(""+dataSnapshot1.child("zawgyi").getValue());
                        charMapObj.setUnicode(""+dataSnapshot1.child("unicode").getValue());
                        charMapObj.setActive(Integer.parseInt(""+dataSnapshot1.child("active").getValue()));
                        charMapObj.setOrder(Integer.parseInt(""+dataSnapshot1.child("order").getValue()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        continue;
                    }
                    charMapObjs.add(charMapObj);

                    try {
                        // createOrUpdate writes a new row or updates the stored row with the same
                        // identity, so reading the same remote child twice does not duplicate it;
                        // a failed write is logged and the loop goes on.
                        charMapObjDao.createOrUpdate(charMapObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                // Runs once after every child has been handled; rows stored earlier but absent
                // from this snapshot are never deleted, so they still show if active.
                ReloadUI();


            }

            // With this callback empty, a failed or denied read leaves the grid showing the local
            // rows loaded in onCreate.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        ConfigVAds();

    }

    /**
     * Requeries the table with the same filter and sort as onCreate and swaps in a new adapter and
     * layout manager instead of notifying the old adapter; if the query throws, the previous list
     * contents are shown again.
     */
    public void ReloadUI(){
        try {
            charMapObjs = (ArrayList<CharMapObj>) charMapObjDao.queryBuilder().orderBy("order",true).where().eq("active",1).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        charMapAdapter = new CharMapAdapter(this,charMapObjs);
        int gridcolItem =  Util.calculateNoOfColumns(this,getResources().getInteger(R.integer.grid_4_item_width));
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),gridcolItem);
        charmap_list.setLayoutManager(manager);
        charmap_list.setItemAnimator(new DefaultItemAnimator());
        charmap_list.setAdapter(charMapAdapter);
    }

    /**
     * The scanner runs as a separate activity, and its result comes back through onActivityResult.
     */
    public void ScanCode(){
        ZxingOrient zxingOrient = new ZxingOrient(CharMap.this);
        zxingOrient.setVibration(true);
        zxingOrient.setInfoBoxColor("#00000000");
        zxingOrient.setToolbarColor("#00000000");
        zxingOrient.setInfo("Place the QR inside the viewfinder");
        zxingOrient.initiateScan();
        Util.SendGA(myApplication,"Scan");
    }

    public EditText getEdit_scan() {
        return edit_scan;
    }

    public void setEdit_scan(EditText edit_scan) {
        this.edit_scan = edit_scan;
    }

    /**
     * parseActivityResult returns null for results not from the scanner, and the contents are null
     * when a scan ends with nothing read; only a real scan updates scan_code and the field, so
     * edit_scan must already be set through setEdit_scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        ZxingOrientResult scanResult = ZxingOrient.parseActivityResult(requestCode, resultCode, intent);
        if(scanResult != null) {
            if(scanResult.getContents() != null) {
                scan_code = scanResult.getContents();
                edit_scan.setText(scan_code);
                Log.e("Scan_Code", ""+ scanResult.getContents());
            }
        }
    }


    /**
     * ConfigVAds must run first because it creates mRewardedVideoAd; while the ad is still loading
     * or its load failed, a call does nothing.
     */
    public void loadVAds(){
        if(mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        }
    }

    /**
     * Initializes the ads SDK, takes the shared rewarded video instance for this activity and
     * starts one load; every listener callback is empty, so loading, failure and granted rewards
     * cause no action here.
     */
    public void ConfigVAds(){
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

}
