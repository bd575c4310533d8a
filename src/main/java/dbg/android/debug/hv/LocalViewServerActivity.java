package dbg.android.debug.hv;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (through ui.BaseActivity): an AppCompatActivity.
 */
public class LocalViewServerActivity extends AppCompatActivity {
}
