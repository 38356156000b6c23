// Stand-in for Minecraft's PacketByteBuf (net.minecraft.network.PacketByteBuf): only what arcane_spells uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends ByteBuf {
    private final ByteBuf parent;

    // host: wraps a netty buffer, e.g. new class_2540(Unpooled.buffer())
    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    // internal: vanilla VarInt and string encodings over any ByteBuf (shared with class_9135)
    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & -128) != 0) {
            buf.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0;
        int size = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 127) << size++ * 7;
            if (size > 5) throw new IllegalStateException("VarInt too big");
        } while ((b & 128) == 128);
        return value;
    }

    /**
     * Too-long strings throw IllegalStateException here, where vanilla throws netty's
     * EncoderException, so code that catches that type will not catch these.
     */
    static void writeString(ByteBuf buf, String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    /**
     * Bad lengths throw IllegalStateException here, where vanilla throws netty's DecoderException,
     * so a handler that catches that type will not catch these.
     */
    static String readString(ByteBuf buf, int maxLength) {
        int length = readVarInt(buf);
        if (length > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        }
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (length > buf.readableBytes()) {
            throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
        }
        String string = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + length);
        if (string.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }

    public class_2540 method_10804(int value) {
        writeVarInt(this, value);
        return this;
    }

    public int method_10816() {
        return readVarInt(this);
    }

    public class_2540 method_10814(String string) {
        return method_10788(string, 32767);
    }

    public class_2540 method_10788(String string, int maxLength) {
        writeString(this, string, maxLength);
        return this;
    }

    public String method_19772() {
        return method_10800(32767);
    }

    public String method_10800(int maxLength) {
        return readString(this, maxLength);
    }

    public class_2540 method_10807(class_2338 pos) {
        writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.fromLong(readLong());
    }

    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    public <T extends Enum<T>> T method_10818(Class<T> enumClass) {
        return enumClass.getEnumConstants()[method_10816()];
    }

    public class_2540 method_52964(boolean value) {
        return writeBoolean(value);
    }

    public class_2540 method_53002(int value) {
        return writeInt(value);
    }

    public class_2540 method_52941(float value) {
        return writeFloat(value);
    }

    public class_2540 method_52940(double value) {
        return writeDouble(value);
    }

    // netty ByteBuf: every abstract method delegates to the wrapped buffer
    @Override public io.netty.buffer.ByteBufAllocator alloc() { return parent.alloc(); }
    @Override public int arrayOffset() { return parent.arrayOffset(); }
    @Override public byte[] array() { return parent.array(); }
    @Override public ByteBuf asReadOnly() { return parent.asReadOnly(); }
    @Override public int bytesBefore(byte a0) { return parent.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return parent.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return parent.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return parent.capacity(); }
    @Override public class_2540 capacity(int a0) { parent.capacity(a0); return this; }
    @Override public class_2540 clear() { parent.clear(); return this; }
    @Override public int compareTo(ByteBuf a0) { return parent.compareTo(a0); }
    @Override public ByteBuf copy() { return parent.copy(); }
    @Override public ByteBuf copy(int a0, int a1) { return parent.copy(a0, a1); }
    @Override public class_2540 discardReadBytes() { parent.discardReadBytes(); return this; }
    @Override public class_2540 discardSomeReadBytes() { parent.discardSomeReadBytes(); return this; }
    @Override public ByteBuf duplicate() { return parent.duplicate(); }
    @Override public int ensureWritable(int a0, boolean a1) { return parent.ensureWritable(a0, a1); }
    @Override public class_2540 ensureWritable(int a0) { parent.ensureWritable(a0); return this; }
    @Override public boolean equals(Object a0) { return parent.equals(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return parent.forEachByteDesc(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return parent.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return parent.forEachByte(a0); }
    @Override public boolean getBoolean(int a0) { return parent.getBoolean(a0); }
    @Override public byte getByte(int a0) { return parent.getByte(a0); }
    @Override public class_2540 getBytes(int a0, byte[] a1, int a2, int a3) { parent.getBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 getBytes(int a0, byte[] a1) { parent.getBytes(a0, a1); return this; }
    @Override public class_2540 getBytes(int a0, ByteBuf a1, int a2, int a3) { parent.getBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 getBytes(int a0, ByteBuf a1, int a2) { parent.getBytes(a0, a1, a2); return this; }
    @Override public class_2540 getBytes(int a0, ByteBuf a1) { parent.getBytes(a0, a1); return this; }
    @Override public class_2540 getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { parent.getBytes(a0, a1, a2); return this; }
    @Override public class_2540 getBytes(int a0, java.nio.ByteBuffer a1) { parent.getBytes(a0, a1); return this; }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return parent.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return parent.getBytes(a0, a1, a2); }
    @Override public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return parent.getCharSequence(a0, a1, a2); }
    @Override public char getChar(int a0) { return parent.getChar(a0); }
    @Override public double getDouble(int a0) { return parent.getDouble(a0); }
    @Override public float getFloat(int a0) { return parent.getFloat(a0); }
    @Override public int getIntLE(int a0) { return parent.getIntLE(a0); }
    @Override public int getInt(int a0) { return parent.getInt(a0); }
    @Override public long getLongLE(int a0) { return parent.getLongLE(a0); }
    @Override public long getLong(int a0) { return parent.getLong(a0); }
    @Override public int getMediumLE(int a0) { return parent.getMediumLE(a0); }
    @Override public int getMedium(int a0) { return parent.getMedium(a0); }
    @Override public short getShortLE(int a0) { return parent.getShortLE(a0); }
    @Override public short getShort(int a0) { return parent.getShort(a0); }
    @Override public short getUnsignedByte(int a0) { return parent.getUnsignedByte(a0); }
    @Override public long getUnsignedIntLE(int a0) { return parent.getUnsignedIntLE(a0); }
    @Override public long getUnsignedInt(int a0) { return parent.getUnsignedInt(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return parent.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return parent.getUnsignedMedium(a0); }
    @Override public int getUnsignedShortLE(int a0) { return parent.getUnsignedShortLE(a0); }
    @Override public int getUnsignedShort(int a0) { return parent.getUnsignedShort(a0); }
    @Override public boolean hasArray() { return parent.hasArray(); }
    @Override public boolean hasMemoryAddress() { return parent.hasMemoryAddress(); }
    @Override public int hashCode() { return parent.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return parent.indexOf(a0, a1, a2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return parent.internalNioBuffer(a0, a1); }
    @Override public boolean isDirect() { return parent.isDirect(); }
    @Override public boolean isReadOnly() { return parent.isReadOnly(); }
    @Override public boolean isReadable() { return parent.isReadable(); }
    @Override public boolean isReadable(int a0) { return parent.isReadable(a0); }
    @Override public boolean isWritable() { return parent.isWritable(); }
    @Override public boolean isWritable(int a0) { return parent.isWritable(a0); }
    @Override public class_2540 markReaderIndex() { parent.markReaderIndex(); return this; }
    @Override public class_2540 markWriterIndex() { parent.markWriterIndex(); return this; }
    @Override public int maxCapacity() { return parent.maxCapacity(); }
    @Override public int maxWritableBytes() { return parent.maxWritableBytes(); }
    @Override public long memoryAddress() { return parent.memoryAddress(); }
    @Override public int nioBufferCount() { return parent.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return parent.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return parent.nioBuffer(a0, a1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return parent.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return parent.nioBuffers(a0, a1); }
    @Override public java.nio.ByteOrder order() { return parent.order(); }
    @Override public ByteBuf order(java.nio.ByteOrder a0) { return parent.order(a0); }
    @Override public boolean readBoolean() { return parent.readBoolean(); }
    @Override public byte readByte() { return parent.readByte(); }
    @Override public class_2540 readBytes(byte[] a0, int a1, int a2) { parent.readBytes(a0, a1, a2); return this; }
    @Override public class_2540 readBytes(byte[] a0) { parent.readBytes(a0); return this; }
    @Override public class_2540 readBytes(ByteBuf a0, int a1, int a2) { parent.readBytes(a0, a1, a2); return this; }
    @Override public class_2540 readBytes(ByteBuf a0, int a1) { parent.readBytes(a0, a1); return this; }
    @Override public class_2540 readBytes(ByteBuf a0) { parent.readBytes(a0); return this; }
    @Override public class_2540 readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { parent.readBytes(a0, a1); return this; }
    @Override public class_2540 readBytes(java.nio.ByteBuffer a0) { parent.readBytes(a0); return this; }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return parent.readBytes(a0, a1, a2); }
    @Override public ByteBuf readBytes(int a0) { return parent.readBytes(a0); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return parent.readBytes(a0, a1); }
    @Override public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return parent.readCharSequence(a0, a1); }
    @Override public char readChar() { return parent.readChar(); }
    @Override public double readDouble() { return parent.readDouble(); }
    @Override public float readFloat() { return parent.readFloat(); }
    @Override public int readIntLE() { return parent.readIntLE(); }
    @Override public int readInt() { return parent.readInt(); }
    @Override public long readLongLE() { return parent.readLongLE(); }
    @Override public long readLong() { return parent.readLong(); }
    @Override public int readMediumLE() { return parent.readMediumLE(); }
    @Override public int readMedium() { return parent.readMedium(); }
    @Override public ByteBuf readRetainedSlice(int a0) { return parent.readRetainedSlice(a0); }
    @Override public short readShortLE() { return parent.readShortLE(); }
    @Override public short readShort() { return parent.readShort(); }
    @Override public ByteBuf readSlice(int a0) { return parent.readSlice(a0); }
    @Override public short readUnsignedByte() { return parent.readUnsignedByte(); }
    @Override public long readUnsignedIntLE() { return parent.readUnsignedIntLE(); }
    @Override public long readUnsignedInt() { return parent.readUnsignedInt(); }
    @Override public int readUnsignedMediumLE() { return parent.readUnsignedMediumLE(); }
    @Override public int readUnsignedMedium() { return parent.readUnsignedMedium(); }
    @Override public int readUnsignedShortLE() { return parent.readUnsignedShortLE(); }
    @Override public int readUnsignedShort() { return parent.readUnsignedShort(); }
    @Override public int readableBytes() { return parent.readableBytes(); }
    @Override public int readerIndex() { return parent.readerIndex(); }
    @Override public class_2540 readerIndex(int a0) { parent.readerIndex(a0); return this; }
    @Override public int refCnt() { return parent.refCnt(); }
    @Override public boolean release() { return parent.release(); }
    @Override public boolean release(int a0) { return parent.release(a0); }
    @Override public class_2540 resetReaderIndex() { parent.resetReaderIndex(); return this; }
    @Override public class_2540 resetWriterIndex() { parent.resetWriterIndex(); return this; }
    @Override public class_2540 retain() { parent.retain(); return this; }
    @Override public class_2540 retain(int a0) { parent.retain(a0); return this; }
    @Override public ByteBuf retainedDuplicate() { return parent.retainedDuplicate(); }
    @Override public ByteBuf retainedSlice() { return parent.retainedSlice(); }
    @Override public ByteBuf retainedSlice(int a0, int a1) { return parent.retainedSlice(a0, a1); }
    @Override public class_2540 setBoolean(int a0, boolean a1) { parent.setBoolean(a0, a1); return this; }
    @Override public class_2540 setByte(int a0, int a1) { parent.setByte(a0, a1); return this; }
    @Override public class_2540 setBytes(int a0, byte[] a1, int a2, int a3) { parent.setBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 setBytes(int a0, byte[] a1) { parent.setBytes(a0, a1); return this; }
    @Override public class_2540 setBytes(int a0, ByteBuf a1, int a2, int a3) { parent.setBytes(a0, a1, a2, a3); return this; }
    @Override public class_2540 setBytes(int a0, ByteBuf a1, int a2) { parent.setBytes(a0, a1, a2); return this; }
    @Override public class_2540 setBytes(int a0, ByteBuf a1) { parent.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return parent.setBytes(a0, a1, a2); }
    @Override public class_2540 setBytes(int a0, java.nio.ByteBuffer a1) { parent.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return parent.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return parent.setBytes(a0, a1, a2); }
    @Override public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return parent.setCharSequence(a0, a1, a2); }
    @Override public class_2540 setChar(int a0, int a1) { parent.setChar(a0, a1); return this; }
    @Override public class_2540 setDouble(int a0, double a1) { parent.setDouble(a0, a1); return this; }
    @Override public class_2540 setFloat(int a0, float a1) { parent.setFloat(a0, a1); return this; }
    @Override public class_2540 setIndex(int a0, int a1) { parent.setIndex(a0, a1); return this; }
    @Override public class_2540 setIntLE(int a0, int a1) { parent.setIntLE(a0, a1); return this; }
    @Override public class_2540 setInt(int a0, int a1) { parent.setInt(a0, a1); return this; }
    @Override public class_2540 setLongLE(int a0, long a1) { parent.setLongLE(a0, a1); return this; }
    @Override public class_2540 setLong(int a0, long a1) { parent.setLong(a0, a1); return this; }
    @Override public class_2540 setMediumLE(int a0, int a1) { parent.setMediumLE(a0, a1); return this; }
    @Override public class_2540 setMedium(int a0, int a1) { parent.setMedium(a0, a1); return this; }
    @Override public class_2540 setShortLE(int a0, int a1) { parent.setShortLE(a0, a1); return this; }
    @Override public class_2540 setShort(int a0, int a1) { parent.setShort(a0, a1); return this; }
    @Override public class_2540 setZero(int a0, int a1) { parent.setZero(a0, a1); return this; }
    @Override public class_2540 skipBytes(int a0) { parent.skipBytes(a0); return this; }
    @Override public ByteBuf slice() { return parent.slice(); }
    @Override public ByteBuf slice(int a0, int a1) { return parent.slice(a0, a1); }
    @Override public String toString() { return parent.toString(); }
    @Override public String toString(java.nio.charset.Charset a0) { return parent.toString(a0); }
    @Override public String toString(int a0, int a1, java.nio.charset.Charset a2) { return parent.toString(a0, a1, a2); }
    @Override public class_2540 touch() { parent.touch(); return this; }
    @Override public class_2540 touch(Object a0) { parent.touch(a0); return this; }
    @Override public ByteBuf unwrap() { return parent.unwrap(); }
    @Override public int writableBytes() { return parent.writableBytes(); }
    @Override public class_2540 writeBoolean(boolean a0) { parent.writeBoolean(a0); return this; }
    @Override public class_2540 writeByte(int a0) { parent.writeByte(a0); return this; }
    @Override public class_2540 writeBytes(byte[] a0, int a1, int a2) { parent.writeBytes(a0, a1, a2); return this; }
    @Override public class_2540 writeBytes(byte[] a0) { parent.writeBytes(a0); return this; }
    @Override public class_2540 writeBytes(ByteBuf a0, int a1, int a2) { parent.writeBytes(a0, a1, a2); return this; }
    @Override public class_2540 writeBytes(ByteBuf a0, int a1) { parent.writeBytes(a0, a1); return this; }
    @Override public class_2540 writeBytes(ByteBuf a0) { parent.writeBytes(a0); return this; }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return parent.writeBytes(a0, a1); }
    @Override public class_2540 writeBytes(java.nio.ByteBuffer a0) { parent.writeBytes(a0); return this; }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return parent.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return parent.writeBytes(a0, a1); }
    @Override public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return parent.writeCharSequence(a0, a1); }
    @Override public class_2540 writeChar(int a0) { parent.writeChar(a0); return this; }
    @Override public class_2540 writeDouble(double a0) { parent.writeDouble(a0); return this; }
    @Override public class_2540 writeFloat(float a0) { parent.writeFloat(a0); return this; }
    @Override public class_2540 writeIntLE(int a0) { parent.writeIntLE(a0); return this; }
    @Override public class_2540 writeInt(int a0) { parent.writeInt(a0); return this; }
    @Override public class_2540 writeLongLE(long a0) { parent.writeLongLE(a0); return this; }
    @Override public class_2540 writeLong(long a0) { parent.writeLong(a0); return this; }
    @Override public class_2540 writeMediumLE(int a0) { parent.writeMediumLE(a0); return this; }
    @Override public class_2540 writeMedium(int a0) { parent.writeMedium(a0); return this; }
    @Override public class_2540 writeShortLE(int a0) { parent.writeShortLE(a0); return this; }
    @Override public class_2540 writeShort(int a0) { parent.writeShort(a0); return this; }
    @Override public class_2540 writeZero(int a0) { parent.writeZero(a0); return this; }
    @Override public int writerIndex() { return parent.writerIndex(); }
    @Override public class_2540 writerIndex(int a0) { parent.writerIndex(a0); return this; }
}
