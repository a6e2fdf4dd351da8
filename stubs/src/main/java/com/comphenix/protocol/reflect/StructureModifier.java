// Stand-in for ProtocolLib's com.comphenix.protocol.reflect.StructureModifier: the
// fields of one type in a packet, by index. Writing past the end adds fields; reading a field never written gives the
// default value (0 for numbers, else null).
// ProtocolLib is on Maven Central (net.dmulloy2:ProtocolLib:5.4.0), but its PacketType and PacketContainer need the
// server's own classes to load, so the plug-in is built against this plain stand-in.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {
    private final List<T> values = new ArrayList<>();
    private final T defaultValue;

    // Not in ProtocolLib: an empty modifier whose unwritten fields read as defaultValue.
    public StructureModifier(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * ProtocolLib throws FieldAccessException past the last field, but here writing grows the list
     * and reading gives the default.
     */
    public synchronized T read(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Field index must be non-negative: " + index);
        }
        return index < values.size() ? values.get(index) : defaultValue;
    }

    public synchronized StructureModifier<T> write(int index, T value) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Field index must be non-negative: " + index);
        }
        while (values.size() <= index) {
            values.add(defaultValue);
        }
        values.set(index, value);
        return this;
    }

    public synchronized int size() {
        return values.size();
    }
}
