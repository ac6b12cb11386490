/*
 * Describes one row of the settings list: its position, view type, action code and title resource.
 */
package settings.ui;

import ixtavia.BmsParameters;
import ixtavia.VarInfo;

public final class SettingItem{
    public final int type;
    public final int itemId;
    public final int code;
    public final int titleRes;
    public final VarInfo config;

    public SettingItem(int loc_itemId, int loc_viewType, int loc_code, int loc_titleRes) {
        itemId = loc_itemId;
        type = loc_viewType;
        code = loc_code;
        titleRes = loc_titleRes;
        // Only codes 243 and 244 bind to a parameter (-360 and -361); every other code gets a null
        // config.
        config = (code == 243) ? BmsParameters.instance.getParam(-360) : (code == 244) ? BmsParameters.instance.getParam(-361) : null;
    }
}
