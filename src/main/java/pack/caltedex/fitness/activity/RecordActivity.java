/*
 * Exercise-recording screen for the sport whose SPORT_ID extra is looked up in SportsCatalog.
 * onCreate builds two card pagers from the sport's setup file, sending screens with index up to 10
 * to the top pager and the rest to the bottom one, and prepares the animations the controls use.
 * Clicks pass through onClick into updateState, which stores a state number in lockState and shows
 * the matching set of buttons. The show, hide and countdown animation listeners are each handed
 * this activity.
 */
package pack.caltedex.fitness.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caltedex.alalib.bean.file.exchange.screen.DataFieldBean;
import com.caltedex.alalib.bean.file.exchange.screen.PointDataScreenBean;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import app.fitness.callback.RecordCountdownAnimationListener;
import app.fitness.callback.RecordHideAnimationListener;
import app.fitness.callback.RecordShowAnimationListener;
import app.device.SportsCatalog;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.record.RecordBottomFragment;
import pack.caltedex.fitness.fragment.record.RecordTopFragment;
import pack.caltedex.fitness.model.AlaSports;

public class RecordActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Horizontal offset in pixels for the slide-ins; buttons start this far to the right
     * (slideInRight) or left (slideInLeft) and slide into place.
     */
    public int slideDistance = 150;
    public TranslateAnimation slideInRight;
    public TranslateAnimation slideInLeft;
    public TranslateAnimation slideVertical;
    public AlphaAnimation fadeIn;
    public AlphaAnimation fadeOut;
    public AnimationSet fadeOutSet;
    public AnimationSet slideInSet;
    public TextView unitView;
    public TextView startButton;
    public TextView lockButton;
    public TextView unlockButton;
    public TextView statusText;
    public TextView pauseButton;
    public TextView stopButton;
    public TextView finishButton;

    public List<Fragment> topFragments;
    public List<Fragment> bottomFragments;
    public AlaSports sport;
    public int sportId;

    public int maxPages = 3;
    /**
     * Last value passed to updateState: 0 shows start, 1 shows the status text reading lock, 2
     * shows the lock and unlock pair, 3 shows pause and stop, and any other value hides all of
     * them.
     */
    public int lockState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives 0; sport is dereferenced below without a check, so the id must
        // match a catalog entry for onCreate to finish.
        sportId = getIntent().getIntExtra("SPORT_ID", 0);
        sport = SportsCatalog.getInstance().findById(sportId);

        unitView = findViewById(R.id.text_unit);
        startButton = findViewById(R.id.text_start);
        lockButton = findViewById(R.id.text_lock);
        unlockButton = findViewById(R.id.text_unlock);
        statusText = findViewById(R.id.text_status);
        pauseButton = findViewById(R.id.text_pause);
        stopButton = findViewById(R.id.text_stop);
        finishButton = findViewById(R.id.text_finish);
        ViewPager topView = findViewById(R.id.viewpager_top_cards);
        ViewPager bottomView = findViewById(R.id.viewpager_bottom_cards);
        ViewPagerIndicator topIndicator = findViewById(R.id.earnings_period_indicators);
        ViewPagerIndicator bottomIndicator = findViewById(R.id.goal_period_indicators);
        startButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        statusText.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        topFragments = new ArrayList<>();
        bottomFragments = new ArrayList<>();

        // Each displayed point-data screen becomes at most one card page.
        List<PointDataScreenBean> screens = sport.getSetupFile()
                .getExchangeSetupActivityScreen().getPointDataScreen();

        for (PointDataScreenBean screen : screens) {
            if(screen.getDisplay().equals("0")) continue;// 0 为不显示

            // Index 10 or less goes to the top pager: e.g. index 10 is a top card and index 11 a
            // bottom card.
            boolean isTop = screen.getIndex() <= 10;
            if (isTop) {
                // layout=1 不生成Fragment
                boolean finalRow = screen.getLayout().equals("1");
                // 存放卡片显示列内容
                List<DataFieldBean> dataFields = screen.getDataField();
                // A top screen with layout "1" adds no page; its dataFields must hold at least one
                // entry, or get(0) throws.
                if (finalRow) {
                    dataFields.get(0).getDataFormat();
                } else {
                    topFragments.add(RecordTopFragment.newInstance(dataFields));
                }
            } else {
                // Bottom screens have no layout check, so every displayed one gets a page.
                bottomFragments.add(RecordBottomFragment.newInstance(screen.getDataField()));
            }
        }
        // Both pagers use the support fragment manager and DetailActivity's adapter; each
        // indicator then follows its own pager.
        topView.setAdapter(new DetailActivity.DetailPagerAdapter(getSupportFragmentManager(), topFragments));
        bottomView.setAdapter(new DetailActivity.DetailPagerAdapter(getSupportFragmentManager(), bottomFragments));
        topIndicator.setViewPager(topView);
        bottomIndicator.setViewPager(bottomView);

        // With slideDistance 150 the view moves from x+150 to its own position over 500 ms.
        slideInRight = new TranslateAnimation(slideDistance, 0, 0, 0);
        slideInRight.setDuration(500);

        slideInLeft = new TranslateAnimation(-1 * slideDistance, 0, 0, 0);
        slideInLeft.setDuration(500);

        // Moves from 50 px below to 50 px above the view's position.
        slideVertical = new TranslateAnimation(0, 0, 50, -50);
        slideVertical.setDuration(1000);

        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);

        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);

        // With a shared interpolator, the set's 1000 ms applies to fade and slide together; unlock
        // clicks run it on finishButton, and RecordShowAnimationListener gets its events.
        slideInSet = new AnimationSet(true);
        slideInSet.setDuration(1000);
        slideInSet.addAnimation(fadeIn);
        slideInSet.addAnimation(slideVertical);
        slideInSet.setAnimationListener(new RecordShowAnimationListener(this));
        // The hide listener goes on the 1000 ms field fadeOut; the countdown set below builds its
        // own fade.
        fadeOut.setAnimationListener(new RecordHideAnimationListener(this));

        fadeOutSet = new AnimationSet(true);
        // A new local fadeOut of 800 ms, distinct from the field of the same name, so the
        // countdown fade does not reach the hide listener.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(800);
        // Grows from 5x to 50x around the view's centre (pivot 0.5, 0.5 relative to itself) while
        // fading out.
        ScaleAnimation scaleBig = new ScaleAnimation(5,50,5,50, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBig.setDuration(800);
        fadeOutSet.addAnimation(fadeOut);
        fadeOutSet.addAnimation(scaleBig);
        // setFillAfter keeps the view faded and enlarged after the 800 ms instead of snapping
        // back.
        fadeOutSet.setFillAfter(true);
        // Start clicks run this set on unitView, and the countdown listener receives the activity.
        fadeOutSet.setAnimationListener(new RecordCountdownAnimationListener(RecordActivity.this));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_record;
    }

    @Override
    public String getPageTitle(){
        return "Record Exercise";
    }

    @Override
    public void onClick(View view) {
        // Each control maps to a target state: lock goes to 3 (pause and stop), and unlock returns
        // to 1 after starting the finish button's animation.
        int id = view.getId();
        switch(id) {
            case R.id.text_start:
                unitView.startAnimation(fadeOutSet);
                break;
            case R.id.text_lock:
                updateState(3);
                break;
            case R.id.text_unlock:
                finishButton.startAnimation(slideInSet);
                updateState(1);
                break;
            case R.id.text_status:
                // Tapping the status text toggles between 1 and 2: from 1 it opens the lock and
                // unlock pair, and from any other state it goes to 1.
                if(lockState == 1)
                    updateState(2);
                else
                    updateState(1);
                break;
            case R.id.text_pause:
                updateState(1);
                break;
            case R.id.text_stop:
                // Stop returns to state 0, where only start is visible.
                updateState(0);
                break;
        }
    }

    /**
     * Each case sets all six controls, so the outcome depends only on state and not on what was
     * visible before; hidden statusText uses INVISIBLE rather than GONE and keeps its space in the
     * layout. final keeps subclasses from changing this mapping.
     */
    public final void updateState(int state) {
        lockState = state;
        switch(state) {
            case 0:
                startButton.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                lockButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                break;
            case 1:
                startButton.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("lock");
                lockButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                break;
            case 2:
                startButton.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("unlock");
                lockButton.setVisibility(View.VISIBLE);
                // Slide-ins run only in states 2 and 3, on the buttons just made visible.
                lockButton.startAnimation(slideInRight);
                unlockButton.setVisibility(View.VISIBLE);
                unlockButton.startAnimation(slideInLeft);
                pauseButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                break;
            case 3:
                startButton.setVisibility(View.GONE);
                statusText.setVisibility(View.INVISIBLE);
                lockButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                pauseButton.startAnimation(slideInRight);
                stopButton.setVisibility(View.VISIBLE);
                stopButton.startAnimation(slideInLeft);
                break;
            default:
                startButton.setVisibility(View.GONE);
                statusText.setVisibility(View.INVISIBLE);
                lockButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.GONE);
                break;
        }
    }

}
