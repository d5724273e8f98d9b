/*
 * Holds one beacon's advertising state: the beacon and the transmitter that sends it, its timing
 * values and spec, and a mutable flag recording whether it is currently transmitting.
 */
package app.beacon.advertise;

import app.proto.BeaconSpec;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconTransmitter;

public class AdvertisedBeacon {
    public final Beacon beacon;
    public final BeaconTransmitter transmitter;

    public final Long baseTime; // period
    public final Long offset; // duty cycle
    /** The time to base the calculations of baseTime on */
    public final Long syncTime;

    /**
     * Set and cleared by the advertiser as it starts and stops transmission; isActive reports it.
     */
    public boolean advertising = false;

    public final BeaconSpec spec;

    public AdvertisedBeacon(BeaconTransmitter transmitter, Beacon beacon, Long baseTime, Long offset, Long syncTime, BeaconSpec spec) {
        this.transmitter = transmitter;
        this.beacon = beacon;
        this.baseTime = baseTime;
        this.offset = offset;
        this.syncTime = syncTime;
        this.spec = spec;
    }

    public boolean isActive() {
        return this.advertising;
    }
}
