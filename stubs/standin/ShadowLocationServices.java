/*
 * Stand-in for Google Play services on the device (a Robolectric shadow, not Play services itself).
 * The real play-services-location classes stay; only LocationServices.getSettingsClient(Activity)
 * answers from here, since no Play services run under Robolectric. Its client checks the settings
 * against the device's own location switch: on, they are satisfied; off, RESOLUTION_REQUIRED with a
 * resolution that opens the location settings.
 */
package standin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static SettingsClient getSettingsClient(final Activity activity) {
        return new SettingsClient() {
            @Override
            public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
                boolean on = activity.getSystemService(LocationManager.class).isLocationEnabled();
                if (on) {
                    LocationSettingsStates states = new LocationSettingsStates(true, true, false, true, true, false);
                    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, states)));
                }
                PendingIntent settings = PendingIntent.getActivity(activity, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(
                        new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
            }

            @Override
            public Task<Boolean> isGoogleLocationAccuracyEnabled() {
                throw new UnsupportedOperationException("not called by the app");
            }

            @Override
            public ApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> getApiKey() {
                throw new UnsupportedOperationException("not called by the app");
            }
        };
    }
}
