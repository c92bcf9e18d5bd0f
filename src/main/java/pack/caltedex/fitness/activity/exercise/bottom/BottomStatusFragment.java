/*
 * Shows up to four exercise data fields in a bottom strip of StatusView widgets. newInstance
 * writes each DataFieldBean's index and data format into two parallel string lists in the
 * arguments bundle. onActivityCreated runs after onCreateView has bound the four views; it parses
 * those lists back, hides views that have no field, and gives each remaining view its data format
 * as show id. setData is then called with a view, an AlaFile and a second count to fill in that
 * view's value and unit.
 */
package pack.caltedex.fitness.activity.exercise.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.text.StringFormats;

import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alalib.bean.file.AlaFile;
import com.caltedex.alalib.bean.file.exchange.screen.DataFieldBean;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.widget.StatusView;

public class BottomStatusFragment extends Fragment {
    public StatusView firstStatus;
    public StatusView secondStatus;
    public StatusView thirdStatus;
    public StatusView fourthStatus;

    /**
     * Rebuilt from the arguments; a field's position in this list, not its index, decides which
     * view it goes to.
     */
    public List<DataFieldBean> dataFields;

    public BottomStatusFragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<String> indexName = getArguments().getStringArrayList("INDEX");
            ArrayList<String> formatName = getArguments().getStringArrayList("FORMAT");
            dataFields = new ArrayList<>();
            // indexName and formatName are parallel, so element i of each forms one bean. Both
            // came from String.valueOf of ints in newInstance, so parseInt turns them back into
            // the same numbers.
            for (int i = 0; i < indexName.size(); i++) {
                DataFieldBean dataFieldBean = new DataFieldBean();
                dataFieldBean.setIndex(Integer.parseInt(indexName.get(i)));
                dataFieldBean.setDataFormat(Integer.parseInt(formatName.get(i)));
                dataFields.add(dataFieldBean);
            }

            // Hide spare views
            if (dataFields != null) {
                // Views are made INVISIBLE rather than GONE, so the shown ones keep their layout
                // slots. For example, two fields hide the third and fourth views. More than four
                // fields match no case, so nothing is hidden.
                switch (dataFields.size()) {
                    case 0:
                        firstStatus.setVisibility(View.INVISIBLE);
                        secondStatus.setVisibility(View.INVISIBLE);
                        thirdStatus.setVisibility(View.INVISIBLE);
                        fourthStatus.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        secondStatus.setVisibility(View.INVISIBLE);
                        thirdStatus.setVisibility(View.INVISIBLE);
                        fourthStatus.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        thirdStatus.setVisibility(View.INVISIBLE);
                        fourthStatus.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        fourthStatus.setVisibility(View.INVISIBLE);
                        break;
                }

                for (int i = 0; i < dataFields.size(); i++) {
                    int showId = dataFields.get(i).getDataFormat();
                    StatusView statusView = null;
                    // Position picks the view, so the first field goes to firstStatus. The fifth
                    // and later fields reach default and are skipped by continue.
                    switch (i) {
                        case 0:
                            statusView = firstStatus;
                            break;
                        case 1:
                            statusView = secondStatus;
                            break;
                        case 2:
                            statusView = thirdStatus;
                            break;
                        case 3:
                            statusView = fourthStatus;
                            break;
                        default:
                            continue;
                    }
                    statusView.setDataShowId(showId);
                }
            }
        }
    }

    /**
     * Writes the fields as two parallel string lists under "INDEX" and "FORMAT", the same keys
     * onActivityCreated reads back. datas must not be null, since its size is read directly.
     */
    public static BottomStatusFragment newInstance(List<DataFieldBean> datas) {
        BottomStatusFragment bottomStatusFragment;
        // 使用Bundle从Activity向Fragment传递数据
        Bundle bundle = new Bundle();
        ArrayList<String> indexName = new ArrayList<>();
        ArrayList<String> formatName = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            indexName.add(String.valueOf(datas.get(i).getIndex()));
            formatName.add(String.valueOf(datas.get(i).getDataFormat()));
        }

        bundle.putStringArrayList("INDEX", indexName);
        bundle.putStringArrayList("FORMAT", formatName);
        bottomStatusFragment = new BottomStatusFragment();
        bottomStatusFragment.setArguments(bundle);
        return bottomStatusFragment;
    }

    /**
     * Fills one view for time sec from alaFile. getValueAndUnit, looked up by the view's show id,
     * returns the value at position 0 and the unit at 1. Any exception is logged with a "setData:
     * " prefix and swallowed, so the view may keep its earlier or only partly updated content.
     */
    public final void setData(StatusView view, AlaFile alaFile, int sec) {
        try {
            String[] temp = alaFile.getValueAndUnit(getContext(), view.getDataShowId(), sec);
            view.setValue(temp[0]);
            view.setUnit(temp[1]);
            // Only for show id 20 are the title and icon also changed. They are chosen by whether
            // the last entry of the lap layer list isActivity; a null or empty list leaves them
            // unchanged.
            if (view.getDataShowId() == 20) {
                if (alaFile.getActivityLapLayer() != null && alaFile.getActivityLapLayer().size() > 0) {
                    if (((ActivityLapLayer) alaFile.getActivityLapLayer().get(alaFile.getActivityLapLayer().size() - 1)).isActivity()) {
                        view.setTitle(getContext().getString(2131755673));
                        view.setIcon(2131755225);
                    } else {
                        view.setTitle(getContext().getString(2131755847));
                        view.setIcon(2131755226);
                    }
                }
            }

        } catch (Exception e) {
            StringFormats.logException(e, StringFormats.newBuilder("setData: "));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four views bound here are what onActivityCreated relies on, since it runs after
        // onCreateView.
        View rootView = inflater.inflate(2131427437, container, false);
        firstStatus = rootView.findViewById(R.id.status_bottom_first);
        secondStatus = rootView.findViewById(R.id.status_bottom_second);
        thirdStatus = rootView.findViewById(R.id.status_bottom_third);
        fourthStatus = rootView.findViewById(R.id.status_bottom_fourth);

        return rootView;
    }
}
