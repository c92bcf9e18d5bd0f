/*
 * Fills the labels of a top status panel from a list of data fields. newInstance writes each
 * DataFieldBean's index and data format into parallel string lists under "INDEX" and "FORMAT".
 * onActivityCreated runs after onCreateView has bound the nine TextViews. It parses the lists back
 * and writes each field's format label into the view chosen by that field's index, not by its list
 * position.
 */
package pack.caltedex.fitness.activity.exercise.top;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.FormatUtils;
import com.caltedex.alalib.bean.file.exchange.screen.DataFieldBean;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;

public class TopStatusFragment extends Fragment {
    public TextView valueOne;
    public TextView valueTwo;
    public TextView valueThree;
    public TextView valueFour;
    public TextView valueFive;
    public TextView valueSix;
    public TextView valueSeven;
    public TextView valueEight;
    public TextView valueNine;

    /**
     * Rebuilt from the arguments each time onActivityCreated runs.
     */
    public List<DataFieldBean> dataFields;

    public TopStatusFragment() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<String> indexName = getArguments().getStringArrayList("INDEX");
            ArrayList<String> formatName = getArguments().getStringArrayList("FORMAT");
            dataFields = new ArrayList<>();
            // Element i of both lists forms one bean, so formatName must hold at least as many
            // entries as indexName.
            for (int i = 0; i < indexName.size(); i++) {
                DataFieldBean dataFieldBean = new DataFieldBean();
                dataFieldBean.setIndex(Integer.parseInt(indexName.get(i)));
                dataFieldBean.setDataFormat(Integer.parseInt(formatName.get(i)));
                dataFields.add(dataFieldBean);

            }

            if (dataFields != null) {

                for (DataFieldBean field : dataFields) {
                    // The label text comes from FormatUtils.getFormatLabel for the field's data
                    // format, with true as the last argument.
                    String result = FormatUtils.getFormatLabel(getContext(), field.getDataFormat(), true);
                    int index = field.getIndex();
                    TextView valueView = null;
                    // Index 1, 2 or 3 selects valueOne, valueTwo or valueThree; for example, index
                    // 2 writes into valueTwo wherever the field sits in the list. Any other index
                    // is skipped by continue. If two fields share an index, the later one
                    // overwrites the earlier.
                    switch (index) {
                        case 1:
                            valueView = valueOne;
                            break;
                        case 2:
                            valueView = valueTwo;
                            break;
                        case 3:
                            valueView = valueThree;
                            break;
                        default:
                            continue;
                    }
                    valueView.setText(result);
                }
            }
        }
    }

    /**
     * Uses the same keys onActivityCreated reads. datas must not be null, since its size is read
     * directly.
     */
    public static TopStatusFragment newInstance(List<DataFieldBean> datas) {
        TopStatusFragment topStatusFragment;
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
        topStatusFragment = new TopStatusFragment();
        topStatusFragment.setArguments(bundle);
        return topStatusFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427438, container, false);
        // The first three views are bound to the top value ids, valueFour to valueSix to the
        // bottom ids, and valueSeven to valueNine to the top title ids.
        valueOne = rootView.findViewById(R.id.tv_top_one);
        valueTwo = rootView.findViewById(R.id.tv_top_two);
        valueThree = rootView.findViewById(R.id.tv_top_three);
        valueFour = rootView.findViewById(R.id.tv_bottom_one);
        valueFive = rootView.findViewById(R.id.tv_bottom_two);
        valueSix = rootView.findViewById(R.id.tv_bottom_three);
        valueSeven = rootView.findViewById(R.id.tv_top_one_title);
        valueEight = rootView.findViewById(R.id.tv_top_two_title);
        valueNine = rootView.findViewById(R.id.tv_top_three_title);
        return rootView;
    }
}
