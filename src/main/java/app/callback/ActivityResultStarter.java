/*
 * Lets a caller start an activity for a result without holding the launching component.
 */
package app.callback;

import android.content.Intent;

public interface ActivityResultStarter {
    void startActivityForResult(Intent intent, int requestCode);
}
