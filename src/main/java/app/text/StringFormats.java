package app.text;

import android.util.SparseArray;

import com.caltedex.alable.manager.ftms.data.FtmsData;
import com.caltedex.alalib.bean.file.raw.RawDataDefinition;

/**
 * Small builder helpers that the table and parser code calls by these names.
 */
public class StringFormats {
    /**
     * Gives the previous FTMS field its resolution and starts the next field.
     */
    public static FtmsData chain(FtmsData previous, float resolution) {
        previous.setResolution(resolution);
        return new FtmsData();
    }

    /**
     * Gives the previous FTMS field its byte count and starts the next field.
     */
    public static FtmsData chain(FtmsData previous, int byteCount) {
        previous.setByteCount(byteCount);
        return new FtmsData();
    }

    /**
     * Stores the previous definition under its id and starts the next one with its id and group.
     */
    public static RawDataDefinition chain(SparseArray<RawDataDefinition> map, int previousId,
                                          RawDataDefinition previous, int id, int groupId) {
        map.put(previousId, previous);
        RawDataDefinition next = new RawDataDefinition();
        next.setId(id);
        next.setGroupId(groupId);
        return next;
    }

    public static void setBase(RawDataDefinition definition, String itemId, int targetKey1,
                               int targetKey2, String nameEnUs) {
        definition.setItemId(itemId);
        definition.setTargetKey1(targetKey1);
        definition.setTargetKey2(targetKey2);
        definition.setNameEnUs(nameEnUs);
    }

    /**
     * Chinese names and the default value of a field without a unit.
     */
    public static void setNames(RawDataDefinition definition, String nameZhTw, String nameZhCn,
                                String defaultValue) {
        definition.setNameZhTw(nameZhTw);
        definition.setNameZhCn(nameZhCn);
        definition.setDefaultValue(defaultValue);
    }

    /**
     * Chinese names, the English unit and the Traditional Chinese unit.
     */
    public static void setNames(RawDataDefinition definition, String nameZhTw, String nameZhCn,
                                String unitEnUs, String unitZhTw) {
        definition.setNameZhTw(nameZhTw);
        definition.setNameZhCn(nameZhCn);
        definition.setUnitEnUs(unitEnUs);
        definition.setUnitZhTw(unitZhTw);
    }
}
