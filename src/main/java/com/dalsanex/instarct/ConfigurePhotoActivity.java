/*
 * Collects four caption values (name, score, decibels, localisation) from child activities and
 * pushes them to preview fragments shown in a pager. Each button starts a child activity with its
 * own request code. onActivityResult reads the matching extra and calls a setter, which normalises
 * the value, recomputes the page count and notifies every registered ConfigChangeListener.
 * Fragments register by page index through addListener and get the current values at once. The
 * accept menu item asks the listener of the visible page to save its image.
 */
package com.dalsanex.instarct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalsanex.instarct.fragment.DecibelsFragment;
import com.dalsanex.instarct.fragment.LocalisationFragment;
import com.dalsanex.instarct.fragment.PreviewFragment;
import com.dalsanex.instarct.utils.ConfigChangeListener;
import com.dalsanex.instarct.widget.AutoSquaredViewPager;
import com.dalsanex.instarct.widget.CirclePageIndicator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ConfigurePhotoActivity extends AbstractBaseActivity implements View.OnClickListener {

    private PreviewPagerAdapter mPreviewPagerAdapter;
    private AutoSquaredViewPager mViewPager;
    private CirclePageIndicator  mPageIndicator;
    /**
     * The four request codes must stay distinct, since onActivityResult picks the setter by code
     * alone.
     */
    private final int REQUEST_CODE_NAME = 2;
    private final int REQUEST_CODE_SCORE = 3;
    private final int REQUEST_CODE_DECIBEL = 4;
    private final int REQUEST_CODE_LOCALISATION = 5;

    private String mName;
    private String mScore;
    /**
     * mDecibels holds already formatted text or "" once set; mLocalisation holds a "#" prefixed
     * value or null.
     */
    private String mDecibels;
    private String mLocalisation;
    /**
     * Keyed by pager page index; registering a second listener for the same page replaces the
     * first.
     */
    private HashMap<Integer,ConfigChangeListener> configListeners = new HashMap<Integer, ConfigChangeListener>();

    /**
     * Returned by the adapter's getCount; refreshViewPager sets it only to 1 or 3.
     */
    private int nbPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_photo);

        mPreviewPagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        mViewPager = (AutoSquaredViewPager) findViewById(R.id.viewPager_configuration);
        mViewPager.setAdapter(mPreviewPagerAdapter);

        mViewPager.getCurrentItem();

        mPageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);

        mPageIndicator.setPageColor(getResources().getColor(R.color.rct_grey));
        mPageIndicator.setFillColor(getResources().getColor(R.color.rct_red));
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.notifyDataSetChanged();

        findViewById(R.id.button_set_decibels).setOnClickListener(this);
        findViewById(R.id.button_set_localisation).setOnClickListener(this);
        findViewById(R.id.button_set_name).setOnClickListener(this);
        findViewById(R.id.button_set_score).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the page count each time the screen returns, for example after a child
        // activity closes.
        refreshViewPager();
    }

    /**
     * Paging and three pages are enabled when any of the four fields is non-null and non-empty.
     * For example, after setDecibels(null) mDecibels is "", whose length is 0, so on its own it
     * leaves one page. The adapter and the indicator are both notified so the page count and the
     * dots agree.
     */
    void refreshViewPager(){
        if((mName != null && mName.length() > 0) || (mLocalisation != null && mLocalisation.length() > 0 ) || (mScore != null && mScore.length() > 0 ) || (mDecibels != null && mDecibels.length() > 0 ) ){
            mViewPager.setPagingEnabled(true);
            nbPage = 3;
        }else{
            mViewPager.setPagingEnabled(false);
            nbPage = 1;
        }

        mPreviewPagerAdapter.notifyDataSetChanged();
        mPageIndicator.notifyDataSetChanged();
    }

    /**
     * Pushes all four current values straight away, so a fragment created after values were set
     * starts in sync. Before any setter runs, these values are null.
     */
    public void addListener(ConfigChangeListener listener, Integer page){
        configListeners.put(page, listener);

        listener.onNameChange(getName());
        listener.onDecibelChange(getDecibels());
        listener.onScoreChange(getScore());
        listener.onLocalisationChange(getLocalisation());

    }

    /**
     * Removing a page with no listener leaves the map unchanged.
     */
    public void removeListener(Integer page){
        configListeners.remove(page);

    }
    public String getName() {
        return mName;
    }

    /**
     * The value is stored and the pager refreshed before listeners are told. A listener must not
     * add or remove listeners inside its callback, because the key set is being iterated.
     */
    public void setName(String name) {
        this.mName = name;
        refreshViewPager();

        Set<Integer> keys =   configListeners.keySet();
        Iterator<Integer> it = keys.iterator();
        while(it.hasNext()){
            configListeners.get(it.next()).onNameChange(mName);
        }
    }

    public String getLocalisation() {
        return mLocalisation;
    }

    public void setLocalisation(String localisation) {

        // Null or empty clears the value to null; otherwise it gets a "#" prefix, so "Paris"
        // becomes "#Paris".
        if(localisation == null || localisation.length() ==0 ){
            this.mLocalisation = null;
        }else{
            this.mLocalisation = "#"+localisation;
        }
        refreshViewPager();

        Set<Integer> keys =   configListeners.keySet();
        Iterator<Integer> it = keys.iterator();
        while(it.hasNext()){
            configListeners.get(it.next()).onLocalisationChange(mLocalisation);
        }
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String score) {
        // Stored exactly as given, null included.
        this.mScore = score;

        refreshViewPager();

        Set<Integer> keys =   configListeners.keySet();
        Iterator<Integer> it = keys.iterator();
        while(it.hasNext()){
            configListeners.get(it.next()).onScoreChange(mScore);
        }
    }

    public String getDecibels() {
        return mDecibels;
    }

    public void setDecibels(String decibels) {

        // Null or empty becomes "" rather than null; any other value is formatted through the
        // textview_db_preview string resource with the raw value as its argument.
        if(decibels == null || decibels.length() ==0){
            this.mDecibels = "";
        }else
        this.mDecibels = getString(R.string.textview_db_preview, decibels);


        refreshViewPager();
        Set<Integer> keys =   configListeners.keySet();
        Iterator<Integer> it = keys.iterator();
        while(it.hasNext()){
            configListeners.get(it.next()).onDecibelChange(mDecibels);
        }
    }

    /**
     * Each button records its end event and then starts its child activity for a result.
     * mTrackingViewHelper is used without a null check, so this relies on the activity being
     * resumed.
     */
    @Override
    public void onClick(View view) {
        Intent i;
        switch (view.getId()){
            case R.id.button_set_name:
                mTrackingViewHelper.setEndEvent(PSEUDO_BUTTON);
                i = new Intent(this, SetNameActivity.class);
                startActivityForResult(i,REQUEST_CODE_NAME);
                break;
            case R.id.button_set_localisation:
                mTrackingViewHelper.setEndEvent(LOCALISATION_BUTTON);
                i = new Intent(this, LocalisationActivity.class);
                startActivityForResult(i,REQUEST_CODE_LOCALISATION);
                break;
            case R.id.button_set_score:
                mTrackingViewHelper.setEndEvent(SCORE_BUTTON);
                i = new Intent(this, ScoreActivity.class);
                startActivityForResult(i,REQUEST_CODE_SCORE);
                break;
            case R.id.button_set_decibels:
                mTrackingViewHelper.setEndEvent(DECIBELS_BUTTON);
                i = new Intent(this, DecibelsActivity.class);
                startActivityForResult(i,REQUEST_CODE_DECIBEL);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled child leaves the stored value as it was.
        // Name and score use literal extra keys, while decibels and localisation use the
        // fragments' constants.
        switch(requestCode) {
            case REQUEST_CODE_NAME:
                if(resultCode == RESULT_OK) {
                    String result=data.getStringExtra("extraName");
                    this.setName(result);
                }
                break;
            case REQUEST_CODE_SCORE:
                if(resultCode == RESULT_OK) {
                    String result=data.getStringExtra("extraScore");
                    this.setScore(result);
                }
                break;
            case REQUEST_CODE_DECIBEL:
                if(resultCode == RESULT_OK) {
                    String result=data.getStringExtra(DecibelsFragment.EXTRA_DB);
                    this.setDecibels(result);
                }
                break;
            case REQUEST_CODE_LOCALISATION:
                if(resultCode == RESULT_OK) {
                    String result=data.getStringExtra(LocalisationFragment.EXTRA_LOC);
                    this.setLocalisation(result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.configure_photo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        int id = item.getItemId();
        // Saving goes to the listener registered for the visible page, so that page's fragment
        // must have called addListener.
        if(id == R.id.action_accept){
            mTrackingViewHelper.setEndEvent(SAVE_BUTTON);
            int page =mViewPager.getCurrentItem();
            ConfigChangeListener listener = configListeners.get(page);
            listener.onSaveImage();
            result = true;
        }
        else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected String getAnalyticsViewName() {
        return TAKE_PHOTO_3;
    }

    /**
     * Builds each page with PreviewFragment.newInstance(position). Because the count follows
     * nbPage, pages 1 and 2 exist only after a value has been set.
     */
    private class PreviewPagerAdapter extends FragmentPagerAdapter {

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return PreviewFragment.newInstance(i);
        }

        @Override
        public int getCount() {
            return nbPage;
        }


    }
}
