package listeners;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Location updates through Google's fused location provider; the screen that creates it receives
 * the connection, permission and location callbacks.
 */
public abstract class FusedLocationApiClient implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final int REQUEST_RESOLVE_CONNECTION = 9000;

    private FragmentActivity activity;

    private GoogleApiClient googleApiClient;

    private LocationRequest locationRequest;

    private boolean updating;

    public FusedLocationApiClient(FragmentActivity activity) {
        this.activity = activity;
        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(5000);
    }

    public abstract void onGoogleApiClientConnected(Bundle connectionHint);

    public abstract void onGoogleApiClientConnectionSuspended(int cause);

    public abstract void onGoogleApiClientConnectionFailed(ConnectionResult connectionResult);

    public abstract void onStartLocationUpdate();

    public abstract void onStopLocationUpdate();

    public abstract void onLocationUpdate(Location location);

    public abstract void onCancelRequestLocationUpdates();

    public abstract void onLocationPermissionCheck(boolean isLocationPermissionProvided);

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Reports the permission check once the caller's own set-up is over (screens ask from onCreate). */
    public void requestLocationUpdates() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                boolean permitted = hasPermission();
                onLocationPermissionCheck(permitted);
                if (permitted) {
                    startLocationUpdates();
                }
            }
        });
    }

    @SuppressWarnings("MissingPermission")
    public void startLocationUpdates() {
        if (!hasPermission() || updating) {
            return;
        }
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        updating = true;
        onStartLocationUpdate();
    }

    public void stopLocationUpdates() {
        if (updating && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        updating = false;
        onStopLocationUpdate();
    }

    public void requestCancelLocationUpdates() {
        stopLocationUpdates();
        googleApiClient.disconnect();
        onCancelRequestLocationUpdates();
    }

    public void callActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_RESOLVE_CONNECTION && resultCode == Activity.RESULT_OK) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        onGoogleApiClientConnected(bundle);
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        updating = false;
        onGoogleApiClientConnectionSuspended(cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(activity, REQUEST_RESOLVE_CONNECTION);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        onGoogleApiClientConnectionFailed(connectionResult);
    }

    @Override
    public void onLocationChanged(Location location) {
        onLocationUpdate(location);
    }
}
