/*
 * JNA Structure whose only native field is the byte array data; getFieldOrder names that field so
 * JNA can lay out the struct's memory.
 */
package app.login.crypto;

import com.sun.jna.Structure;

import java.util.Collections;
import java.util.List;

public class DataStructure extends Structure {
    public byte[] data;

    public DataStructure(byte[] data) {
        this.data = data;
    }

    @Override // com.sun.jna.Structure
    public List<String> getFieldOrder() {
        return Collections.singletonList("data");
    }

    public byte[] getData() {
        return this.data;
    }
}
