/*
 * A listener for the proximity, accelerometer and magnetic-field sensors whose callbacks run on a
 * dedicated HandlerThread. It passes each accepted event to hku and unregisters once the expected
 * readings have arrived. registerSensorListeners must run first, because it fills the sensor
 * fields and starts the thread that onSensorChanged and unregisterListener depend on.
 * DevicePositionSensor is a non-static inner class with a private constructor, so only TRCUtils
 * code holding an enclosing instance can create one.
 */
package com.talnora.fpl.ita.secu.bw.client.trc;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import app.panic.PanicRegistrar;
import app.bw.error.NotInitializedException;
import app.bw.error.PanicModeException;

import java.util.Objects;

import ohd.hku;

/**
 * Collects one reading per available sensor and hands each to hku.
 */
public class TRCUtils {

    /**
     * All four callbacks are empty, so any location update sent to this listener is dropped.
     */
    private static LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    public class DevicePositionSensor implements SensorEventListener {
        private SensorManager mSensorManager;
        private Sensor mProximity;
        private Sensor magneticField;
        private Sensor accelerometer;

        private Handler mSensorHandler;
        private HandlerThread mSensorThread;

        /**
         * Set in onSensorChanged after a reading is passed on, and read at the start of the next
         * event to decide whether to unregister.
         */
        public boolean accelerometerValueRetrieved = false;
        public boolean magneticFieldValueRetrieved = false;
        public boolean proximityValueRetrieved = false;

        /**
         * The stop check runs before the current event is handled, so unregistering happens on the
         * first event after the last flag is set, and that event is still processed. Example: on a
         * device with only a proximity sensor, the first proximity event sets its flag, and the
         * second event unregisters.
         */
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // We unregister this listener right after receiving all the sensor data
            if ((accelerometerValueRetrieved && magneticFieldValueRetrieved && proximityValueRetrieved) ||
                    (accelerometerValueRetrieved && magneticFieldValueRetrieved && mProximity == null) ||
                    (proximityValueRetrieved && (accelerometer == null || magneticField == null))) {
                unregisterListener();
            }

            int sensorType = sensorEvent.sensor.getType();

            PanicRegistrar panicRegistrar;

            // If the API is not initialized or is in panic mode, the event is dropped without
            // setting any flag, so a later event can still count.
            try {
                BlackWhiteAPI.ensureInitialized();
                panicRegistrar = PanicRegistrar.INSTANCE;
            } catch (PanicModeException | NotInitializedException e) {
                return;
            }

            // Proximity sensor only
            if (sensorType == Sensor.TYPE_PROXIMITY && mProximity != null) {
                Objects.requireNonNull(panicRegistrar);
                hku.myk(sensorEvent, 1, 1);
                proximityValueRetrieved = true;
            } else {
                // Either accelerometer or magneticfield
                if (sensorType == Sensor.TYPE_ACCELEROMETER || (sensorType == Sensor.TYPE_MAGNETIC_FIELD && magneticField != null && accelerometer != null)) {
                    Objects.requireNonNull(panicRegistrar);
                    hku.qxy(sensorEvent, true, null, true, true, true, true);

                    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                        accelerometerValueRetrieved = true;
                    } else {
                        magneticFieldValueRetrieved = true;
                    }
                }
            }
        }

        private DevicePositionSensor() {

        }

        /**
         * Does nothing unless registration got as far as starting the thread. quitSafely lets
         * messages that are already due finish before the looper stops.
         */
        private void unregisterListener() {
            if (mSensorThread != null && mSensorManager != null) {
                mSensorThread.quitSafely();
                mSensorManager.unregisterListener(this);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        /**
         * Returns early, without starting a thread or registering, when there is no SensorManager
         * or no usable sensor set.
         */
        public void registerSensorListeners(Context context) {

            // Get an instance of the SensorManager
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            // Check whether SensorManager has been successfully instantiated
            if (mSensorManager == null) {
                return;
            }

            mProximity = mSensorManager.getDefaultSensor(
                    Sensor.TYPE_PROXIMITY);

            accelerometer = mSensorManager.getDefaultSensor(
                    Sensor.TYPE_ACCELEROMETER);

            magneticField = mSensorManager.getDefaultSensor(
                    Sensor.TYPE_MAGNETIC_FIELD);

            // Check whether at least one sensor is available
            if ((magneticField == null || accelerometer == null) && mProximity == null) {
                return;
            }

            mSensorThread = new HandlerThread("Sensor Thread",
                    5);
            mSensorThread.start();

            // Blocks until looper is prepared, which is fairly quick
            mSensorHandler = new Handler(mSensorThread.getLooper());

            // Use the handler in SensorManager to ensure the
            // callback runs on the handler thread by providing it to registerListener
            if (magneticField != null && accelerometer != null) {
                // A max report latency of 0 asks for events to be delivered without batching,
                // through mSensorHandler on the sensor thread.
                mSensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_NORMAL, 0, mSensorHandler);
                mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, 0, mSensorHandler);
            }

            if (mProximity != null) {
                // Proximity is sampled at the fastest rate, so its reading, and with it the stop
                // condition, tends to arrive quickly.
                mSensorManager.registerListener(this, mProximity,
                        SensorManager.SENSOR_DELAY_FASTEST, mSensorHandler);
            }
        }
    }
}
