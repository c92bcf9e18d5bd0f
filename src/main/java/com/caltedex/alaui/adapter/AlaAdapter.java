/*
 * Builds the list adapter that turns a mixed list of item objects into rows. The constructor
 * registers one binder per item class with BaseBinderAdapter, which picks the binder for each
 * entry by that entry's class when rows are created and bound. It also installs a span lookup for
 * grid layouts. In that lookup, BaseItem entries take as many columns as their type value, and
 * every other entry takes a whole row.
 */
package com.caltedex.alaui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.item.ActionItem;
import app.ui.item.ActivityInfoItem;
import app.ui.item.ActivityItem;
import app.ui.item.AdapterItem;
import app.ui.item.BarChartItem;
import app.ui.item.BaseItem;
import app.ui.item.BodyFatItem;
import app.ui.item.BodyTargetItem;
import app.ui.item.BodyWeekLineItem;
import app.ui.item.CadenceChartItem;
import app.ui.item.CandleChartItem;
import app.ui.item.CenteredMessageItem;
import app.ui.item.CompareLineItem;
import app.ui.item.DataBarItem;
import app.ui.item.DeviceInfoItem;
import app.ui.item.DeviceInfoItem2;
import app.ui.item.EditValueItem;
import app.ui.item.EffectivenessItem;
import app.ui.item.FileInfoItem;
import app.ui.item.FloorDayItem;
import app.ui.item.GForceData;
import app.ui.item.HeartRateLineItem;
import app.ui.item.HeartRateTrendItem;
import app.ui.item.HrAlgorithmBottomItem;
import app.ui.item.HrAlgorithmItem;
import app.ui.item.HrLineChartItem;
import app.ui.item.HrPieItem;
import app.ui.item.HrTrendItem;
import app.ui.item.HrZoneItem;
import app.ui.item.HrZonePieItem;
import app.ui.item.IconItem;
import app.ui.item.LifeTrackTodayItem;
import app.ui.item.LineChartItem;
import app.ui.item.LoadingBarItem;
import app.ui.item.LoadingItem;
import app.ui.item.LogItem;
import app.ui.item.MapItem;
import app.ui.item.MessageItem;
import app.ui.item.MoreViewItem;
import app.ui.item.MuscleItem;
import app.ui.item.NineChartItem;
import app.ui.item.OtaIconItem;
import app.ui.item.PhotoItem;
import app.ui.item.ProfileAvatarItem;
import app.ui.item.QuadrantItem;
import app.ui.item.RouteMapItem;
import app.ui.item.SleepDayItem;
import app.ui.item.SleepStageItem;
import app.ui.item.SportItem;
import app.ui.item.SportTotalItem;
import app.ui.item.StepDayData;
import app.ui.item.SubstitutionTextItem;
import app.ui.item.SyncDeviceItem;
import app.ui.item.TitleValueItem;
import app.ui.item.ToggleItemData;
import app.ui.item.TrackBodyItem;
import app.ui.item.TrackDataCandleItem;
import app.ui.item.TrackDataHeartRateItem;
import app.ui.item.TrackDataItem;
import app.ui.item.TrackDetailScatterItem;
import app.ui.item.TrackHeartRateItem;
import app.ui.item.TrackHrItem;
import app.ui.item.TrackSleepItem;
import app.ui.item.TrackViewData;
import app.ui.item.WarningItem;
import app.ui.item.WeekLineData;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;

import java.util.List;

public class AlaAdapter extends BaseBinderAdapter {

    /**
     * All binder registrations happen here, before the adapter is used. A row kind can be
     * displayed only once its class and binder have been added in this constructor.
     */
    public AlaAdapter(List<Object> data) {
        super(data);
        // Each call maps an item class to the binder that inflates and fills its row. The binder
        // instance is created once here and serves every entry of that class.
        addItemBinder(IconItem.class, new IconItem.IconItemBinder());
        addItemBinder(WarningItem.class, new WarningItem.WarningAdapter());
        addItemBinder(MessageItem.class, new MessageItem.MessageItemProvider());
        addItemBinder(LogItem.class, new LogItem.LogItemConverter());
        addItemBinder(CenteredMessageItem.class, new CenteredMessageItem.CenteredMessageItemProvider());
        addItemBinder(MoreViewItem.class, new MoreViewItem.MoreViewItemProvider());
        addItemBinder(SyncDeviceItem.class, new SyncDeviceItem.SyncDeviceItemProvider());
        addItemBinder(TitleValueItem.class, new TitleValueItem.TitleValueItemBinder());
        addItemBinder(SubstitutionTextItem.class, new SubstitutionTextItem.SubstitutionTextItemBinder());
        addItemBinder(ToggleItemData.class, new ToggleItemData.ToggleItemHolder());
        addItemBinder(EditValueItem.class, new EditValueItem.EditValueBinder());
        addItemBinder(DataBarItem.class, new DataBarItem.DataBarItemProvider());
        addItemBinder(SportItem.class, new SportItem.SportBinder());
        addItemBinder(SportTotalItem.class, new SportTotalItem.SportTotalItemBinder());
        addItemBinder(QuadrantItem.class, new QuadrantItem.QuadrantItemConverter());
        addItemBinder(HrZonePieItem.class, new HrZonePieItem.HrZonePieProvider());
        addItemBinder(HrAlgorithmItem.class, new HrAlgorithmItem.HrAlgorithmBinder());
        addItemBinder(HrAlgorithmBottomItem.class, new HrAlgorithmBottomItem.HrAlgorithmBottomBinder());
        addItemBinder(HrZoneItem.class, new HrZoneItem.HrZoneItemProvider());
        addItemBinder(CompareLineItem.class, new CompareLineItem.CompareLineBinder());
        addItemBinder(LineChartItem.class, new LineChartItem.LineChartProvider());
        addItemBinder(CadenceChartItem.class, new CadenceChartItem.CadenceChartProvider());
        // GForceData, like ToggleItemData, StepDayData, TrackViewData and WeekLineData, is
        // registered the same way as the Item classes. Whether a class can appear as a row depends
        // only on having a line here, not on its name.
        addItemBinder(GForceData.class, new GForceData.GForceHolder());
        addItemBinder(HrTrendItem.class, new HrTrendItem.HrTrendItemConverter());
        addItemBinder(AdapterItem.class, new AdapterItem.AdapterItemConverter());
        addItemBinder(ActivityInfoItem.class, new ActivityInfoItem.ActivityInfoItemProvider());
        addItemBinder(EffectivenessItem.class, new EffectivenessItem.EffectivenessProvider());
        addItemBinder(ActivityItem.class, new ActivityItem.ActivityItemConverter());
        addItemBinder(DeviceInfoItem.class, new DeviceInfoItem.DeviceInfoItemProvider());
        addItemBinder(DeviceInfoItem2.class, new DeviceInfoItem2.DeviceInfoConverter());
        addItemBinder(NineChartItem.class, new NineChartItem.NineChartProvider());
        addItemBinder(MapItem.class, new MapItem.MapItemConverter());
        addItemBinder(RouteMapItem.class, new RouteMapItem.RouteMapProvider());
        addItemBinder(LifeTrackTodayItem.class, new LifeTrackTodayItem.LifeTrackTodayAdapter());
        addItemBinder(TrackHrItem.class, new TrackHrItem.TrackHrItemConverter());
        addItemBinder(TrackDetailScatterItem.class, new TrackDetailScatterItem.TrackDetailScatterItemProvider());
        addItemBinder(TrackSleepItem.class, new TrackSleepItem.TrackSleepItemConverter());
        addItemBinder(HrPieItem.class, new HrPieItem.HrPieBinder());
        addItemBinder(SleepDayItem.class, new SleepDayItem.SleepDayProvider());
        addItemBinder(SleepStageItem.class, new SleepStageItem.SleepStageItemBinder());
        addItemBinder(HeartRateTrendItem.class, new HeartRateTrendItem.HeartRateTrendProvider());
        addItemBinder(HeartRateLineItem.class, new HeartRateLineItem.HeartRateLineBinder());
        addItemBinder(TrackHeartRateItem.class, new TrackHeartRateItem.TrackHeartRateItemProvider());
        addItemBinder(StepDayData.class, new StepDayData.StepDayHolder());
        addItemBinder(FloorDayItem.class, new FloorDayItem.FloorDayItemProvider());
        addItemBinder(TrackDataCandleItem.class, new TrackDataCandleItem.TrackDataCandleBinder());
        addItemBinder(TrackDataItem.class, new TrackDataItem.TrackDataConverter());
        addItemBinder(TrackViewData.class, new TrackViewData.TrackViewHolder());
        addItemBinder(BodyFatItem.class, new BodyFatItem.BodyFatProvider());
        addItemBinder(TrackBodyItem.class, new TrackBodyItem.TrackBodyItemBinder());
        addItemBinder(BodyTargetItem.class, new BodyTargetItem.BodyTargetItemBinder());
        addItemBinder(WeekLineData.class, new WeekLineData.WeekLineHolder());
        addItemBinder(HrLineChartItem.class, new HrLineChartItem.HrLineChartAdapter());
        addItemBinder(TrackDataHeartRateItem.class, new TrackDataHeartRateItem.TrackDataHeartRateProvider());
        addItemBinder(BodyWeekLineItem.class, new BodyWeekLineItem.BodyWeekLineProvider());
        addItemBinder(LoadingItem.class, new LoadingItem.LoadingItemProvider());
        addItemBinder(LoadingBarItem.class, new LoadingBarItem.LoadingBarItemProvider());
        addItemBinder(CandleChartItem.class, new CandleChartItem.CandleChartProvider());
        addItemBinder(BarChartItem.class, new BarChartItem.BarChartItemProvider());
        addItemBinder(FileInfoItem.class, new FileInfoItem.FileInfoBinder());
        addItemBinder(MuscleItem.class, new MuscleItem.MuscleProvider());
        addItemBinder(ProfileAvatarItem.class, new ProfileAvatarItem.ProfileAvatarBinder());
        addItemBinder(PhotoItem.class, new PhotoItem.PhotoBinder());
        addItemBinder(OtaIconItem.class, new OtaIconItem.OtaIconBinder());
        addItemBinder(ActionItem.class, new ActionItem.ActionItemBinder());
        // The lookup only matters when the RecyclerView uses a GridLayoutManager. It decides,
        // position by position, how many grid columns each row occupies.
        setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int i, int position) {
                // A BaseItem's type value doubles as its span size, so it has to lie between 1 and
                // the grid's span count. For example, with a span count of 4, an item of type 2
                // fills half a row, and two such items sit side by side.
                if (getData().get(position) instanceof BaseItem) {
                    return ((BaseItem) getData().get(position)).getType();
                }
                // Entries that are not BaseItem instances take every column, so with a span count
                // of 4 they get 4 and sit alone on their row.
                return gridLayoutManager.getSpanCount();
            }
        });
    }
}
