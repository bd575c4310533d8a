package com.lanvitix.gpsally;

import com.lanvitix.gpsally.ui.navigationTab.NavigationFragment;

public class NoListCellDefinition {

    public UserPlace place = null;
    public StoredRoute savedRoute = null;
    public NavigationFragment.NoListCellType type;
}
