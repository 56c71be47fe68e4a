/*
 * Uses Java object serialization in both directions: deserialize reads back the single map object
 * that serialize writes.
 */
package co.sylavik.app.ui.screen.backup;

import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the devices that have a backup into bytes for an intent extra, and back, keeping their order.
 */
class DeviceMapMapper {

    byte[] serialize(Map<String, RemoteDeviceDetail> devices) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The LinkedHashMap copy keeps the source map's iteration order. A null map throws
            // NullPointerException here, and a non-Serializable value makes writeObject throw.
            out.writeObject(new LinkedHashMap<>(devices));
        }
        // Read only after the stream is closed, so its buffered data has been flushed in.
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    Map<String, RemoteDeviceDetail> deserialize(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // At runtime the cast checks only that the object is a Map, not its key or value
            // types.
            return (Map<String, RemoteDeviceDetail>) in.readObject();
        }
    }
}
