/*
 * Inflates the training chart layout and keeps its AlaWtBarChart and the container with id main in
 * public fields for other code to fill. It binds no data itself.
 */
package pack.caltedex.fitness.fragment.record;

import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alaui.chart.AlaWtBarChart;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;

public class WtCharFragment extends MyBaseFragment {
    public AlaWtBarChart chart;
    public LinearLayout container;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_trainning_chart;
    }

    @Override
    public void onViewInflated(View view) {
        chart = view.findViewById(R.id.wt_bar);
        container = view.findViewById(R.id.main);
    }
}
