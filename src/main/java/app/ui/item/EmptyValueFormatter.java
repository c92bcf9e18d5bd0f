package app.ui.item;

import com.github.mikephil.charting.data.Entry;

/**
 * Both the selection and clear callbacks do nothing, and the constructor argument is ignored.
 */
public class EmptyValueFormatter implements c.g.a.a.h.d_2 {


    public EmptyValueFormatter(BodyWeekLineItem.BodyWeekLineProvider chartP) {
    }

    @Override
    public void a(Entry e, c.g.a.a.f.d_2 h) {

    }

    @Override
    public void a() {

    }
}
