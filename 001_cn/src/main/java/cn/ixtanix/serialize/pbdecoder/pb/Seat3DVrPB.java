/*
 * Three nested protobuf-lite message types make up a tree of data: Seat3DVrData holds a list of
 * FloorSeat3DVrInfo, and each of those holds a long id plus a list of Seat3DVrInfo entries with
 * two longs, three doubles and three strings. Seat3DVrData.parseFrom hands bytes to
 * GeneratedMessageLite.parseFrom, which runs the outer dynamicMethod MERGE_FROM_STREAM case; that
 * case reads each embedded floor with FloorSeat3DVrInfo.parser(), which reads each embedded seat
 * with Seat3DVrInfo.parser(). Messages change only through private setters, which each Builder
 * calls after copyOnWrite. Nearly every method first checks a static IpChange hook and, when
 * AndroidInstantRuntime.support accepts it, returns the dispatched result instead of running its
 * own body.
 */
package cn.ixtanix.serialize.pbdecoder.pb;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Serves only as a container for the nested message types and their OrBuilder interfaces; it has
 * no fields or methods of its own.
 */
public final class Seat3DVrPB {

    /**
     * Read-only view that both Seat3DVrInfo and its Builder implement, so code can read the eight
     * fields from a finished message or from one still being assembled; each string field is
     * offered both as a String and as its UTF-8 ByteString.
     */
    public interface Seat3DVrInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * Field 1; a value of 0 also stands for unset, because writeTo leaves a zero out of the
         * encoded bytes.
         */
        long getSid();

        /**
         * Field 2, under the same rule that 0 is treated as absent on the wire.
         */
        long getFloorId();

        /**
         * <code>double fov = 3;</code>
         */
        double getFov();

        /**
         * <code>double horizontal = 4;</code>
         */
        double getHorizontal();

        /**
         * <code>double vertical = 5;</code>
         */
        double getVertical();

        /**
         * <code>string img = 6;</code>
         */
        java.lang.String getImg();

        /**
         * <code>string img = 6;</code>
         */
        com.google.protobuf.ByteString
        getImgBytes();

        /**
         * <code>string thumb = 7;</code>
         */
        java.lang.String getThumb();

        /**
         * <code>string thumb = 7;</code>
         */
        com.google.protobuf.ByteString
        getThumbBytes();

        /**
         * <code>string imgHash = 8;</code>
         */
        java.lang.String getImgHash();

        /**
         * <code>string imgHash = 8;</code>
         */
        com.google.protobuf.ByteString
        getImgHashBytes();
    }

    /**
     * Innermost list entry: two long fields, three double fields and three string fields, each
     * with a private setter and clearer that only the nested Builder calls. Every field has a zero
     * or empty default, and a field holding that default is neither counted by getSerializedSize
     * nor written by writeTo, so after a round trip a default value and a missing value cannot be
     * told apart.
     */
    public static final class Seat3DVrInfo extends
            GeneratedMessageLite<
                    Seat3DVrInfo, Seat3DVrInfo.Builder> implements
            Seat3DVrInfoOrBuilder {
        /**
         * Strings start empty rather than null, which lets writeTo, getSerializedSize and VISIT
         * call isEmpty on them directly; the numeric fields keep Java's default of zero.
         */
        private Seat3DVrInfo() {
            img_ = "";
            thumb_ = "";
            imgHash_ = "";
        }

        /**
         * Must agree with the field number 1 passed in writeTo and getSerializedSize and with tag
         * 8 (1 << 3 | 0) in MERGE_FROM_STREAM; changing one without the others breaks the wire
         * format.
         */
        public static final int SID_FIELD_NUMBER = 1;
        /**
         * Zero means unset: writeTo and getSerializedSize skip it, and VISIT treats it as not
         * present.
         */
        private long sid_;

        @Override
        public long getSid() {
            // Copies the static hook into a local so that the support check and the dispatch use
            // the same reference even if the static field is reassigned in between.
            IpChange change = ipChange;
            // When support accepts the hook for this method's key, the dispatched result is cast
            // to Long and unboxed and sid_ is never read; otherwise the plain field value is
            // returned.
            if (AndroidInstantRuntime.support(change, "49193")) {
                return (Long) change.ipc$dispatch("49193", new Object[]{this});
            }
            return sid_;
        }

        /**
         * Private, so only the nested Builder calls it, after copyOnWrite, which keeps a message
         * already returned by build() from being changed in place.
         */
        private void setSid(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49220")) {
                change.ipc$dispatch("49220", new Object[]{this, value});
                return;
            }
            // Any long is accepted, including 0, which afterwards cannot be told apart from a sid
            // that was never set.
            sid_ = value;
        }

        private void clearSid() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49232")) {
                change.ipc$dispatch("49232", new Object[]{this});
                return;
            }
            // Resets to the same zero that writeTo treats as absent, so a cleared sid drops out of
            // the serialized bytes.
            sid_ = 0L;
        }

        /**
         * Field 2; kept in step with tag 16 (2 << 3 | 0) in MERGE_FROM_STREAM.
         */
        public static final int FLOORID_FIELD_NUMBER = 2;
        /**
         * Zero means unset, following the same rule as sid_.
         */
        private long floorId_;

        @Override
        public long getFloorId() {
            IpChange change = ipChange;
            // Same hook check as getSid; when it dispatches, the result is unboxed from Long in
            // place of reading floorId_.
            if (AndroidInstantRuntime.support(change, "49238")) {
                return (Long) change.ipc$dispatch("49238", new Object[]{this});
            }
            return floorId_;
        }

        private void setFloorId(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49250")) {
                change.ipc$dispatch("49250", new Object[]{this, value});
                return;
            }
            floorId_ = value;
        }

        private void clearFloorId() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49267")) {
                change.ipc$dispatch("49267", new Object[]{this});
                return;
            }
            floorId_ = 0L;
        }

        /**
         * Field 3; in MERGE_FROM_STREAM it is matched under tag 25, which is 3 << 3 | 1, the
         * 64-bit wire type a double uses.
         */
        public static final int FOV_FIELD_NUMBER = 3;
        /**
         * Holds 0.0 when unset. Since -0.0 == 0D is true in Java, a negative zero is also skipped
         * by writeTo and reads back as 0.0 after a round trip, while NaN compares unequal to 0D
         * and is therefore written.
         */
        private double fov_;

        /**
         * <code>double fov = 3;</code>
         */

        @Override
        public double getFov() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49278")) {
                return (Double) change.ipc$dispatch("49278", new Object[]{this});
            }
            return fov_;
        }

        /**
         * <code>double fov = 3;</code>
         */
        private void setFov(double value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49281")) {
                change.ipc$dispatch("49281", new Object[]{this, value});
                return;
            }
            // Stores any double, with no range check on the value.
            fov_ = value;
        }

        /**
         * <code>double fov = 3;</code>
         */
        private void clearFov() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49294")) {
                change.ipc$dispatch("49294", new Object[]{this});
                return;
            }
            // 0D is exactly the value that writeTo, getSerializedSize and VISIT treat as absent.
            fov_ = 0D;
        }

        /**
         * Field 4, matched in MERGE_FROM_STREAM under tag 33 (4 << 3 | 1).
         */
        public static final int HORIZONTAL_FIELD_NUMBER = 4;
        /**
         * Same zero-means-unset rule as fov_, including the treatment of -0.0.
         */
        private double horizontal_;

        /**
         * <code>double horizontal = 4;</code>
         */

        @Override
        public double getHorizontal() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49310")) {
                return (Double) change.ipc$dispatch("49310", new Object[]{this});
            }
            return horizontal_;
        }

        /**
         * <code>double horizontal = 4;</code>
         */
        private void setHorizontal(double value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49326")) {
                change.ipc$dispatch("49326", new Object[]{this, value});
                return;
            }
            // Stores the value unchecked, like setFov.
            horizontal_ = value;
        }

        /**
         * <code>double horizontal = 4;</code>
         */
        private void clearHorizontal() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49334")) {
                change.ipc$dispatch("49334", new Object[]{this});
                return;
            }
            horizontal_ = 0D;
        }

        /**
         * Field 5, matched in MERGE_FROM_STREAM under tag 41 (5 << 3 | 1).
         */
        public static final int VERTICAL_FIELD_NUMBER = 5;
        /**
         * Same zero-means-unset rule as fov_.
         */
        private double vertical_;

        /**
         * <code>double vertical = 5;</code>
         */

        @Override
        public double getVertical() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49363")) {
                return (Double) change.ipc$dispatch("49363", new Object[]{this});
            }
            return vertical_;
        }

        /**
         * <code>double vertical = 5;</code>
         */
        private void setVertical(double value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49372")) {
                change.ipc$dispatch("49372", new Object[]{this, value});
                return;
            }
            // Stores the value unchecked, like setFov.
            vertical_ = value;
        }

        /**
         * <code>double vertical = 5;</code>
         */
        private void clearVertical() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49382")) {
                change.ipc$dispatch("49382", new Object[]{this});
                return;
            }
            vertical_ = 0D;
        }

        /**
         * Field 6, matched in MERGE_FROM_STREAM under tag 50 (6 << 3 | 2), the length-delimited
         * wire type strings use.
         */
        public static final int IMG_FIELD_NUMBER = 6;
        /**
         * Starts empty and both setters reject null; an empty value is treated as absent when
         * writing, sizing and merging.
         */
        private java.lang.String img_;

        /**
         * <code>string img = 6;</code>
         */

        @Override
        public java.lang.String getImg() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49396")) {
                return (String) change.ipc$dispatch("49396", new Object[]{this});
            }
            return img_;
        }

        /**
         * <code>string img = 6;</code>
         */

        @Override
        public com.google.protobuf.ByteString
        getImgBytes() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49403")) {
                return (com.google.protobuf.ByteString) change.ipc$dispatch("49403", new Object[]{this});
            }
            // Builds a new ByteString by UTF-8 encoding the stored String on every call; nothing
            // is cached, so repeated calls repeat the encoding.
            return com.google.protobuf.ByteString.copyFromUtf8(img_);
        }

        /**
         * <code>string img = 6;</code>
         */
        private void setImg(
                java.lang.String value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49408")) {
                change.ipc$dispatch("49408", new Object[]{this, value});
                return;
            }
            // Null is rejected before the field changes, so a failed call leaves the previous
            // value in place.
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the given reference; an empty string is accepted and then behaves exactly
            // like a cleared field.
            img_ = value;
        }

        /**
         * <code>string img = 6;</code>
         */
        private void clearImg() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49419")) {
                change.ipc$dispatch("49419", new Object[]{this});
                return;
            }
            // Takes the value from the shared default instance, which holds the empty string its
            // constructor set, so this restores the initial state.
            img_ = getDefaultInstance().getImg();
        }

        /**
         * <code>string img = 6;</code>
         */
        private void setImgBytes(
                com.google.protobuf.ByteString value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49444")) {
                change.ipc$dispatch("49444", new Object[]{this, value});
                return;
            }
            // The null check comes before UTF-8 validation, and both come before assignment, so
            // either failure leaves img_ unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws for a byte sequence that is not valid UTF-8, which
            // keeps undecodable bytes out of a field that getImgBytes later re-encodes with
            // copyFromUtf8.
            checkByteStringIsUtf8(value);

            // Only reached with valid UTF-8, so decoding here yields text that encodes back to the
            // same bytes.
            img_ = value.toStringUtf8();
        }

        /**
         * Field 7, matched in MERGE_FROM_STREAM under tag 58 (7 << 3 | 2).
         */
        public static final int THUMB_FIELD_NUMBER = 7;
        /**
         * Follows the same rules as img_: starts empty, setters reject null, and empty counts as
         * absent.
         */
        private java.lang.String thumb_;

        /**
         * <code>string thumb = 7;</code>
         */

        @Override
        public java.lang.String getThumb() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49465")) {
                return (String) change.ipc$dispatch("49465", new Object[]{this});
            }
            return thumb_;
        }

        /**
         * <code>string thumb = 7;</code>
         */

        @Override
        public com.google.protobuf.ByteString
        getThumbBytes() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49470")) {
                return (com.google.protobuf.ByteString) change.ipc$dispatch("49470", new Object[]{this});
            }
            // Encodes the String anew on each call, like getImgBytes.
            return com.google.protobuf.ByteString.copyFromUtf8(thumb_);
        }

        /**
         * <code>string thumb = 7;</code>
         */
        private void setThumb(
                java.lang.String value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49479")) {
                change.ipc$dispatch("49479", new Object[]{this, value});
                return;
            }
            // Rejects null before touching thumb_.
            if (value == null) {
                throw new NullPointerException();
            }

            thumb_ = value;
        }

        /**
         * <code>string thumb = 7;</code>
         */
        private void clearThumb() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49487")) {
                change.ipc$dispatch("49487", new Object[]{this});
                return;
            }
            // Restores the empty string held by the default instance.
            thumb_ = getDefaultInstance().getThumb();
        }

        /**
         * <code>string thumb = 7;</code>
         */
        private void setThumbBytes(
                com.google.protobuf.ByteString value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49493")) {
                change.ipc$dispatch("49493", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws here, before thumb_ is assigned.
            checkByteStringIsUtf8(value);

            thumb_ = value.toStringUtf8();
        }

        /**
         * Field 8, matched in MERGE_FROM_STREAM under tag 66 (8 << 3 | 2).
         */
        public static final int IMGHASH_FIELD_NUMBER = 8;
        /**
         * Same rules as img_ and thumb_: starts empty, setters reject null, empty counts as
         * absent.
         */
        private java.lang.String imgHash_;

        /**
         * <code>string imgHash = 8;</code>
         */

        @Override
        public java.lang.String getImgHash() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49500")) {
                return (String) change.ipc$dispatch("49500", new Object[]{this});
            }
            return imgHash_;
        }

        /**
         * <code>string imgHash = 8;</code>
         */

        @Override
        public com.google.protobuf.ByteString
        getImgHashBytes() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49506")) {
                return (com.google.protobuf.ByteString) change.ipc$dispatch("49506", new Object[]{this});
            }
            // Encodes the String anew on each call.
            return com.google.protobuf.ByteString.copyFromUtf8(imgHash_);
        }

        /**
         * <code>string imgHash = 8;</code>
         */
        private void setImgHash(
                java.lang.String value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49511")) {
                change.ipc$dispatch("49511", new Object[]{this, value});
                return;
            }
            // Rejects null; any other string, including an empty one, is stored as is.
            if (value == null) {
                throw new NullPointerException();
            }

            imgHash_ = value;
        }

        /**
         * <code>string imgHash = 8;</code>
         */
        private void clearImgHash() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49516")) {
                change.ipc$dispatch("49516", new Object[]{this});
                return;
            }
            // Restores the empty string held by the default instance.
            imgHash_ = getDefaultInstance().getImgHash();
        }

        /**
         * <code>string imgHash = 8;</code>
         */
        private void setImgHashBytes(
                com.google.protobuf.ByteString value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49529")) {
                change.ipc$dispatch("49529", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            // Validation precedes assignment, so bad bytes leave imgHash_ unchanged.
            checkByteStringIsUtf8(value);

            imgHash_ = value.toStringUtf8();
        }

        /**
         * Emits fields in ascending field-number order and skips each one that holds its default;
         * the longs go to output.a with their field numbers, the doubles to writeDouble and the
         * strings to writeString. Every skip test must mirror the one in getSerializedSize, since
         * the library sizes its output buffer from that method before calling this one. With only
         * sid_ = 5 and img_ = "ab" set, fields 1 and 6 are the only ones emitted.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49536")) {
                change.ipc$dispatch("49536", new Object[]{this, output});
                return;
            }

            // A zero sid is left out entirely, so a reader finds it unset.
            if (sid_ != 0L) {
                output.a(1, sid_);
            }
            if (floorId_ != 0L) {
                output.a(2, floorId_);
            }
            // Compared with 0D, so both 0.0 and -0.0 are left out.
            if (fov_ != 0D) {
                output.writeDouble(3, fov_);
            }
            if (horizontal_ != 0D) {
                output.writeDouble(4, horizontal_);
            }
            if (vertical_ != 0D) {
                output.writeDouble(5, vertical_);
            }
            // The test reads the field directly, but the value is written through getImg, which
            // passes through the hook; the string is emitted only when non-empty.
            if (!img_.isEmpty()) {
                output.writeString(6, getImg());
            }
            if (!thumb_.isEmpty()) {
                output.writeString(7, getThumb());
            }
            if (!imgHash_.isEmpty()) {
                output.writeString(8, getImgHash());
            }
        }

        /**
         * One static hook shared by every Seat3DVrInfo instance and read at the top of nearly
         * every method; no code here assigns it.
         */
        private static transient IpChange ipChange;
        /**
         * Built lazily in the GET_PARSER case; volatile so that a thread seeing it non-null also
         * sees a fully constructed parser.
         */
        private static volatile Parser<Seat3DVrInfo> PARSER;

        /**
         * Sums the encoded size of every non-default field, using the same tests and order as
         * writeTo, and caches the total on the instance.
         */
        @Override
        public int getSerializedSize() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49540")) {
                return (Integer) change.ipc$dispatch("49540", new Object[]{this});
            }

            // memoizedSerializedSize holds -1 until the first full pass; after that the cached
            // total is returned without walking the fields again.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (sid_ != 0L) {
                // Each long field adds whatever CodedOutputStream.c reports for its field number
                // and value.
                size += CodedOutputStream
                        .c(1, sid_);
            }
            if (floorId_ != 0L) {
                size += CodedOutputStream
                        .c(2, floorId_);
            }
            // A double costs its tag plus 8 bytes; the tag for field 3 takes one byte, so a set
            // fov_ adds 9, and a message with only fov_ = 90.0 measures 9 bytes in total.
            if (fov_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(3, fov_);
            }
            if (horizontal_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(4, horizontal_);
            }
            if (vertical_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(5, vertical_);
            }
            // A string costs its tag, a varint length prefix and its UTF-8 bytes: img_ = "ab" adds
            // 1 + 1 + 2 = 4 bytes.
            if (!img_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(6, getImg());
            }
            if (!thumb_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(7, getThumb());
            }
            if (!imgHash_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(8, getImgHash());
            }
            // Stored so later calls, including the one made just before writeTo, reuse the total.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Returns the shared instance built and frozen in the static block; clearImg, clearThumb
         * and clearImgHash read their reset values from it.
         */
        public static Seat3DVrInfo getDefaultInstance() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49595")) {
                return (Seat3DVrInfo) change.ipc$dispatch("49595", new Object[0]);
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * getParserForType goes through dynamicMethod's GET_PARSER case, so all callers share one
         * lazily built parser; FloorSeat3DVrInfo uses this method to read each embedded seat
         * entry.
         */
        public static Parser<Seat3DVrInfo> parser() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49597")) {
                return (Parser) change.ipc$dispatch("49597", new Object[0]);
            }
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front end for Seat3DVrInfo: getters read the wrapped instance directly, while
         * every setter and clearer calls copyOnWrite, delegates to the message's private method
         * and returns this so calls can be chained.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Seat3DVrInfo, Seat3DVrInfo.Builder> implements
                Seat3DVrInfoOrBuilder {
            /**
             * The builder's own static hook, separate from the message's ipChange field.
             */
            private static transient IpChange $ipChange;

            /**
             * Only reached through dynamicMethod's NEW_BUILDER case; the base class receives the
             * default instance as the template for the instance it wraps.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public long getSid() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49622")) {
                    return (Long) change.ipc$dispatch("49622", new Object[]{this});
                }
                // Reads straight from the wrapped instance without copying it.
                return instance.getSid();
            }

            public Builder setSid(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49623")) {
                    return (Builder) change.ipc$dispatch("49623", new Object[]{this, value});
                }
                // copyOnWrite must run before the instance is touched, so that a message already
                // returned by build() keeps its old values.
                copyOnWrite();
                instance.setSid(value);
                return this;
            }

            public Builder clearSid() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49624")) {
                    return (Builder) change.ipc$dispatch("49624", new Object[]{this});
                }
                // Copy first, then reset sid_ to zero on the wrapped instance.
                copyOnWrite();
                instance.clearSid();
                return this;
            }

            @Override
            public long getFloorId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49625")) {
                    return (Long) change.ipc$dispatch("49625", new Object[]{this});
                }
                // Reads straight from the wrapped instance.
                return instance.getFloorId();
            }

            public Builder setFloorId(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49626")) {
                    return (Builder) change.ipc$dispatch("49626", new Object[]{this, value});
                }
                // Copy first so that previously built messages are not affected.
                copyOnWrite();
                instance.setFloorId(value);
                return this;
            }

            public Builder clearFloorId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49627")) {
                    return (Builder) change.ipc$dispatch("49627", new Object[]{this});
                }
                // Copy first, then reset floorId_ to zero.
                copyOnWrite();
                instance.clearFloorId();
                return this;
            }

            /**
             * <code>double fov = 3;</code>
             */

            @Override
            public double getFov() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49628")) {
                    return (Double) change.ipc$dispatch("49628", new Object[]{this});
                }
                // Reads straight from the wrapped instance.
                return instance.getFov();
            }

            /**
             * <code>double fov = 3;</code>
             */
            public Builder setFov(double value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49629")) {
                    return (Builder) change.ipc$dispatch("49629", new Object[]{this, value});
                }
                // Copy first, then store the double unchanged on the wrapped instance.
                copyOnWrite();
                instance.setFov(value);
                return this;
            }

            /**
             * <code>double fov = 3;</code>
             */
            public Builder clearFov() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49630")) {
                    return (Builder) change.ipc$dispatch("49630", new Object[]{this});
                }
                // Copy first, then reset fov_ to 0D.
                copyOnWrite();
                instance.clearFov();
                return this;
            }

            /**
             * <code>double horizontal = 4;</code>
             */

            @Override
            public double getHorizontal() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49631")) {
                    return (Double) change.ipc$dispatch("49631", new Object[]{this});
                }
                return instance.getHorizontal();
            }

            /**
             * <code>double horizontal = 4;</code>
             */
            public Builder setHorizontal(double value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49632")) {
                    return (Builder) change.ipc$dispatch("49632", new Object[]{this, value});
                }
                // Copy first, then store the value.
                copyOnWrite();
                instance.setHorizontal(value);
                return this;
            }

            /**
             * <code>double horizontal = 4;</code>
             */
            public Builder clearHorizontal() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49633")) {
                    return (Builder) change.ipc$dispatch("49633", new Object[]{this});
                }
                // Copy first, then reset horizontal_ to 0D.
                copyOnWrite();
                instance.clearHorizontal();
                return this;
            }

            /**
             * <code>double vertical = 5;</code>
             */

            @Override
            public double getVertical() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49634")) {
                    return (Double) change.ipc$dispatch("49634", new Object[]{this});
                }
                return instance.getVertical();
            }

            /**
             * <code>double vertical = 5;</code>
             */
            public Builder setVertical(double value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49635")) {
                    return (Builder) change.ipc$dispatch("49635", new Object[]{this, value});
                }
                // Copy first, then store the value.
                copyOnWrite();
                instance.setVertical(value);
                return this;
            }

            /**
             * <code>double vertical = 5;</code>
             */
            public Builder clearVertical() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49636")) {
                    return (Builder) change.ipc$dispatch("49636", new Object[]{this});
                }
                // Copy first, then reset vertical_ to 0D.
                copyOnWrite();
                instance.clearVertical();
                return this;
            }

            /**
             * <code>string img = 6;</code>
             */

            @Override
            public java.lang.String getImg() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49637")) {
                    return (String) change.ipc$dispatch("49637", new Object[]{this});
                }
                return instance.getImg();
            }

            /**
             * <code>string img = 6;</code>
             */

            @Override
            public com.google.protobuf.ByteString
            getImgBytes() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49638")) {
                    return (com.google.protobuf.ByteString) change.ipc$dispatch("49638", new Object[]{this});
                }
                // Delegates, so the UTF-8 encoding happens in the message's getImgBytes on every
                // call.
                return instance.getImgBytes();
            }

            /**
             * <code>string img = 6;</code>
             */
            public Builder setImg(
                    java.lang.String value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49639")) {
                    return (Builder) change.ipc$dispatch("49639", new Object[]{this, value});
                }
                // A null value still triggers copyOnWrite and then fails in the instance's setImg
                // with NullPointerException, after the copy but before the field changes.
                copyOnWrite();
                instance.setImg(value);
                return this;
            }

            /**
             * <code>string img = 6;</code>
             */
            public Builder clearImg() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49640")) {
                    return (Builder) change.ipc$dispatch("49640", new Object[]{this});
                }
                // Copy first, then restore the default's empty string.
                copyOnWrite();
                instance.clearImg();
                return this;
            }

            /**
             * <code>string img = 6;</code>
             */
            public Builder setImgBytes(
                    com.google.protobuf.ByteString value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49641")) {
                    return (Builder) change.ipc$dispatch("49641", new Object[]{this, value});
                }
                // Null or invalid UTF-8 throws from the instance's setImgBytes after the copy,
                // leaving img_ as it was.
                copyOnWrite();
                instance.setImgBytes(value);
                return this;
            }

            /**
             * <code>string thumb = 7;</code>
             */

            @Override
            public java.lang.String getThumb() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49642")) {
                    return (String) change.ipc$dispatch("49642", new Object[]{this});
                }
                return instance.getThumb();
            }

            /**
             * <code>string thumb = 7;</code>
             */

            @Override
            public com.google.protobuf.ByteString
            getThumbBytes() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49643")) {
                    return (com.google.protobuf.ByteString) change.ipc$dispatch("49643", new Object[]{this});
                }
                // Delegates, so the encoding happens on each call.
                return instance.getThumbBytes();
            }

            /**
             * <code>string thumb = 7;</code>
             */
            public Builder setThumb(
                    java.lang.String value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49644")) {
                    return (Builder) change.ipc$dispatch("49644", new Object[]{this, value});
                }
                // Null fails in the instance's setThumb after the copy, leaving thumb_ unchanged.
                copyOnWrite();
                instance.setThumb(value);
                return this;
            }

            /**
             * <code>string thumb = 7;</code>
             */
            public Builder clearThumb() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49645")) {
                    return (Builder) change.ipc$dispatch("49645", new Object[]{this});
                }
                // Copy first, then restore the empty default.
                copyOnWrite();
                instance.clearThumb();
                return this;
            }

            /**
             * <code>string thumb = 7;</code>
             */
            public Builder setThumbBytes(
                    com.google.protobuf.ByteString value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49646")) {
                    return (Builder) change.ipc$dispatch("49646", new Object[]{this, value});
                }
                copyOnWrite();
                // Null or invalid UTF-8 throws from the instance's setThumbBytes and leaves thumb_
                // unchanged.
                instance.setThumbBytes(value);
                return this;
            }

            /**
             * <code>string imgHash = 8;</code>
             */

            @Override
            public java.lang.String getImgHash() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49647")) {
                    return (String) change.ipc$dispatch("49647", new Object[]{this});
                }
                return instance.getImgHash();
            }

            /**
             * <code>string imgHash = 8;</code>
             */

            @Override
            public com.google.protobuf.ByteString
            getImgHashBytes() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49648")) {
                    return (com.google.protobuf.ByteString) change.ipc$dispatch("49648", new Object[]{this});
                }
                // Delegates, so the encoding happens on each call.
                return instance.getImgHashBytes();
            }

            /**
             * <code>string imgHash = 8;</code>
             */
            public Builder setImgHash(
                    java.lang.String value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49649")) {
                    return (Builder) change.ipc$dispatch("49649", new Object[]{this, value});
                }
                // Null fails in the instance's setImgHash after the copy.
                copyOnWrite();
                instance.setImgHash(value);
                return this;
            }

            /**
             * <code>string imgHash = 8;</code>
             */
            public Builder clearImgHash() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49650")) {
                    return (Builder) change.ipc$dispatch("49650", new Object[]{this});
                }
                // Copy first, then restore the empty default.
                copyOnWrite();
                instance.clearImgHash();
                return this;
            }

            /**
             * <code>string imgHash = 8;</code>
             */
            public Builder setImgHashBytes(
                    com.google.protobuf.ByteString value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49651")) {
                    return (Builder) change.ipc$dispatch("49651", new Object[]{this, value});
                }
                copyOnWrite();
                // Null or invalid UTF-8 throws from the instance's setImgHashBytes and leaves
                // imgHash_ unchanged.
                instance.setImgHashBytes(value);
                return this;
            }
        }

        /**
         * Single entry through which the GeneratedMessageLite base runs each lifecycle step,
         * chosen by MethodToInvoke: creating instances and builders, reporting initialization,
         * freezing, merging through a visitor, parsing from a stream and handing out the default
         * instance and the parser. A value the switch does not handle ends in
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49586")) {
                return change.ipc$dispatch("49586", new Object[]{this, method, arg0, arg1});
            }

            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A new instance with empty strings and zero numbers, used as the target for
                    // builders and for parsing.
                    return new Seat3DVrInfo();
                }
                case IS_INITIALIZED: {
                    // Any non-null result is taken by the base class as initialized; this message
                    // has no required fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze, because every field is a primitive or a String.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Merges field by field: each visit call gets whether this and other hold a
                    // non-default value, plus both values. With the MergeFromVisitor a present
                    // value in other replaces this one and an absent one keeps it, so this sid 3
                    // merged with other sid 0 stays 3, while other sid 7 gives 7.
                    Visitor visitor = (Visitor) arg0;
                    Seat3DVrInfo other = (Seat3DVrInfo) arg1;
                    sid_ = visitor.visitLong(sid_ != 0L, sid_,
                            other.sid_ != 0L, other.sid_);
                    floorId_ = visitor.visitLong(floorId_ != 0L, floorId_,
                            other.floorId_ != 0L, other.floorId_);
                    fov_ = visitor.visitDouble(fov_ != 0D, fov_,
                            other.fov_ != 0D, other.fov_);
                    horizontal_ = visitor.visitDouble(horizontal_ != 0D, horizontal_,
                            other.horizontal_ != 0D, other.horizontal_);
                    vertical_ = visitor.visitDouble(vertical_ != 0D, vertical_,
                            other.vertical_ != 0D, other.vertical_);
                    // For strings, presence means non-empty, so merging an empty other.img_ keeps
                    // the current img_.
                    img_ = visitor.visitString(!img_.isEmpty(), img_,
                            !other.img_.isEmpty(), other.img_);
                    thumb_ = visitor.visitString(!thumb_.isEmpty(), thumb_,
                            !other.thumb_.isEmpty(), other.thumb_);
                    imgHash_ = visitor.visitString(!imgHash_.isEmpty(), imgHash_,
                            !other.imgHash_.isEmpty(), other.imgHash_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // Reads tag after tag until the stream ends or skipField reports an end-group
                    // tag. Each tag is field number << 3 | wire type, and only the exact values
                    // below are matched; a known field arriving with a different wire type falls
                    // to default and is skipped. A scalar field seen twice keeps the later value.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Set once readTag returns 0 or skipField returns false.
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag of 0 means the input is exhausted, so an empty input leaves
                            // every field at its default.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are skipped and not kept, so fields this class
                                    // does not handle are lost if the message is serialized again.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0; the value from input.d()
                                // replaces any earlier sid_.
                                case 8: {

                                    sid_ = input.d();
                                    break;
                                }
                                // Tag 16 is field 2 with wire type 0; a later occurrence
                                // overwrites an earlier one.
                                case 16: {

                                    floorId_ = input.d();
                                    break;
                                }
                                // Tag 25 = 3 << 3 | 1; readDouble consumes the 8 bytes of the
                                // 64-bit wire type.
                                case 25: {

                                    fov_ = input.readDouble();
                                    break;
                                }
                                // Tag 33 = 4 << 3 | 1.
                                case 33: {

                                    horizontal_ = input.readDouble();
                                    break;
                                }
                                // Tag 41 = 5 << 3 | 1.
                                case 41: {

                                    vertical_ = input.readDouble();
                                    break;
                                }
                                // Tag 50 = 6 << 3 | 2; the String from input.f() replaces any
                                // earlier img_.
                                case 50: {
                                    java.lang.String s = input.f();

                                    img_ = s;
                                    break;
                                }
                                // Tag 58 = 7 << 3 | 2; same handling as img_.
                                case 58: {
                                    java.lang.String s = input.f();

                                    thumb_ = s;
                                    break;
                                }
                                // Tag 66 = 8 << 3 | 2; same handling as img_.
                                case 66: {
                                    java.lang.String s = input.f();

                                    imgHash_ = s;
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // carried out unchecked, with this partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Any other I/O failure becomes an InvalidProtocolBufferException with
                            // the same message text and the partial result, wrapped the same way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // parsing done: falls through and returns the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the outer test keeps the common path free of the
                    // lock, and the second test inside the lock ensures only one parser is ever
                    // stored when threads race.
                    if (PARSER == null) {
                        synchronized (Seat3DVrInfo.class) {
                            if (PARSER == null) {
                                // The parser starts from the default instance and fills new
                                // instances through the MERGE_FROM_STREAM case above.
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Seat3DVrInfo>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke value the switch does not handle.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared template for builders, parsing and the clear methods; assigned once in the static
         * block below.
         */
        private static final Seat3DVrInfo DEFAULT_INSTANCE;

        static {
            // Created and frozen when the class is first initialized, before any builder, parser
            // or getDefaultInstance call can use it.
            DEFAULT_INSTANCE = new Seat3DVrInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read-only view shared by FloorSeat3DVrInfo and its Builder: a long id plus an indexed list
     * of Seat3DVrInfo entries.
     */
    public interface FloorSeat3DVrInfoOrBuilder extends
            MessageLiteOrBuilder {

        long getFloorId();

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        java.util.List<Seat3DVrInfo>
        getSeatListList();

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        Seat3DVrInfo getSeatList(int index);

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        int getSeatListCount();
    }

    /**
     * Pairs a long id with an ordered list of Seat3DVrInfo entries. The list starts as the
     * library's shared empty list, which rejects changes, so every in-place edit first goes
     * through ensureSeatListIsMutable or, while parsing, an equivalent inline check.
     */
    public static final class FloorSeat3DVrInfo extends
            GeneratedMessageLite<
                    FloorSeat3DVrInfo, FloorSeat3DVrInfo.Builder> implements
            FloorSeat3DVrInfoOrBuilder {
        private FloorSeat3DVrInfo() {
            // Starts from the shared immutable empty list; the first add, set or remove swaps in a
            // mutable copy.
            seatList_ = emptyProtobufList();
        }

        private int bitField0_;

        /**
         * Field 1, matched in MERGE_FROM_STREAM under tag 8 (1 << 3 | 0).
         */
        public static final int FLOORID_FIELD_NUMBER = 1;
        /**
         * Zero means unset and is skipped when writing and sizing.
         */
        private long floorId_;

        @Override
        public long getFloorId() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49839")) {
                return (Long) change.ipc$dispatch("49839", new Object[]{this});
            }
            return floorId_;
        }

        private void setFloorId(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49840")) {
                change.ipc$dispatch("49840", new Object[]{this, value});
                return;
            }
            floorId_ = value;
        }

        private void clearFloorId() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49841")) {
                change.ipc$dispatch("49841", new Object[]{this});
                return;
            }
            floorId_ = 0L;
        }

        /**
         * Field 2, matched in MERGE_FROM_STREAM under tag 18 (2 << 3 | 2), one tag per list
         * element.
         */
        public static final int SEATLIST_FIELD_NUMBER = 2;
        /**
         * Element order is wire order: entries are appended as they are parsed and written back in
         * list order.
         */
        private com.google.protobuf.Internal.ProtobufList<Seat3DVrInfo> seatList_;

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */

        @Override
        public java.util.List<Seat3DVrInfo> getSeatListList() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49842")) {
                return (java.util.List) change.ipc$dispatch("49842", new Object[]{this});
            }
            // Returns the list field itself, not a copy; once MAKE_IMMUTABLE has run it rejects
            // changes.
            return seatList_;
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */

        @Override
        public int getSeatListCount() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49844")) {
                return (Integer) change.ipc$dispatch("49844", new Object[]{this});
            }
            // Zero for the initial empty list.
            return seatList_.size();
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */

        @Override
        public Seat3DVrInfo getSeatList(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49845")) {
                return (Seat3DVrInfo) change.ipc$dispatch("49845", new Object[]{this, index});
            }
            // Ordinary List indexing, so an index outside 0 to count minus 1 throws
            // IndexOutOfBoundsException.
            return seatList_.get(index);
        }

        /**
         * Swaps in a mutable copy when the current list is frozen, as the initial empty list and
         * the list of a message that went through MAKE_IMMUTABLE both are; every in-place edit
         * must call this first or the list would reject the change.
         */
        private void ensureSeatListIsMutable() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49847")) {
                change.ipc$dispatch("49847", new Object[]{this});
                return;
            }
            com.google.protobuf.Internal.ProtobufList<Seat3DVrInfo> tmp = seatList_;
            if (!tmp.isModifiable()) {
                // mutableCopy gives a list with the same elements that accepts changes; the frozen
                // original is left as it was.
                seatList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void setSeatList(
                int index, Seat3DVrInfo value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49848")) {
                change.ipc$dispatch("49848", new Object[]{this, index, value});
                return;
            }
            // Null is checked before the list is copied, so a rejected call leaves seatList_ as it
            // was.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSeatListIsMutable();
            // set throws IndexOutOfBoundsException unless index names an existing position.
            seatList_.set(index, value);
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void setSeatList(
                int index, Seat3DVrInfo.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49849")) {
                change.ipc$dispatch("49849", new Object[]{this, index, builderForValue});
                return;
            }
            // No null check here: the stored element is whatever builderForValue.build() returns,
            // and the list may already have been copied when a null builder fails.
            ensureSeatListIsMutable();
            seatList_.set(index, builderForValue.build());
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void addSeatList(Seat3DVrInfo value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49850")) {
                change.ipc$dispatch("49850", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSeatListIsMutable();
            // Appends after the existing entries.
            seatList_.add(value);
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void addSeatList(
                int index, Seat3DVrInfo value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49851")) {
                change.ipc$dispatch("49851", new Object[]{this, index, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSeatListIsMutable();
            // Inserts at index and shifts later entries right; index may equal the current count,
            // which appends.
            seatList_.add(index, value);
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void addSeatList(
                Seat3DVrInfo.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49852")) {
                change.ipc$dispatch("49852", new Object[]{this, builderForValue});
                return;
            }
            ensureSeatListIsMutable();
            // The entry is built when this runs, so later changes to that builder do not reach the
            // stored entry.
            seatList_.add(builderForValue.build());
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void addSeatList(
                int index, Seat3DVrInfo.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49853")) {
                change.ipc$dispatch("49853", new Object[]{this, index, builderForValue});
                return;
            }
            ensureSeatListIsMutable();
            seatList_.add(index, builderForValue.build());
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void addAllSeatList(
                Iterable<? extends Seat3DVrInfo> values) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49854")) {
                change.ipc$dispatch("49854", new Object[]{this, values});
                return;
            }
            // Copy first, then AbstractMessageLite.addAll appends the elements of values in
            // iteration order.
            ensureSeatListIsMutable();
            AbstractMessageLite.addAll(
                    values, seatList_);
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void clearSeatList() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49855")) {
                change.ipc$dispatch("49855", new Object[]{this});
                return;
            }
            // Replaces the list with the shared empty one instead of clearing in place, which
            // works even when the current list is frozen.
            seatList_ = emptyProtobufList();
        }

        /**
         * <code>repeated Seat3DVrInfo seatList = 2;</code>
         */
        private void removeSeatList(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49856")) {
                change.ipc$dispatch("49856", new Object[]{this, index});
                return;
            }
            ensureSeatListIsMutable();
            // Removes the entry at index and shifts later ones left; a bad index throws
            // IndexOutOfBoundsException.
            seatList_.remove(index);
        }

        /**
         * Emits the id when non-zero, then every seat entry in list order as field 2 through
         * output.a; an empty list adds nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49857")) {
                change.ipc$dispatch("49857", new Object[]{this, output});
                return;
            }

            if (floorId_ != 0L) {
                output.a(1, floorId_);
            }
            // Each entry is written, even one whose own fields are all default.
            for (int i = 0; i < seatList_.size(); i++) {
                output.a(2, seatList_.get(i));
            }
        }

        private static transient IpChange ipChange;
        private static volatile Parser<FloorSeat3DVrInfo> PARSER;

        /**
         * Computes and caches the byte count of writeTo's output, using the same skip rule for
         * floorId_ and one term per list entry.
         */
        @Override
        public int getSerializedSize() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49858")) {
                return (Integer) change.ipc$dispatch("49858", new Object[]{this});
            }

            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (floorId_ != 0L) {
                size += CodedOutputStream
                        .c(1, floorId_);
            }
            // Each entry adds what CodedOutputStream.b reports for field 2 and that entry, so the
            // total grows with both the number and the size of the entries.
            for (int i = 0; i < seatList_.size(); i++) {
                size += CodedOutputStream
                        .b(2, seatList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Builder for FloorSeat3DVrInfo; every mutating call runs copyOnWrite, delegates to the
         * instance's private method and returns this.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        FloorSeat3DVrInfo, FloorSeat3DVrInfo.Builder> implements
                FloorSeat3DVrInfoOrBuilder {
            private static transient IpChange $ipChange;

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public long getFloorId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49680")) {
                    return (Long) change.ipc$dispatch("49680", new Object[]{this});
                }
                // Reads straight from the wrapped instance.
                return instance.getFloorId();
            }

            public Builder setFloorId(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49682")) {
                    return (Builder) change.ipc$dispatch("49682", new Object[]{this, value});
                }
                // Copy first so previously built messages keep their id.
                copyOnWrite();
                instance.setFloorId(value);
                return this;
            }

            public Builder clearFloorId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49684")) {
                    return (Builder) change.ipc$dispatch("49684", new Object[]{this});
                }
                copyOnWrite();
                instance.clearFloorId();
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */

            @Override
            public java.util.List<Seat3DVrInfo> getSeatListList() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49685")) {
                    return (java.util.List) change.ipc$dispatch("49685", new Object[]{this});
                }
                // Wraps the current instance's list read-only, so callers can change entries only
                // through this builder's methods.
                return java.util.Collections.unmodifiableList(
                        instance.getSeatListList());
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */

            @Override
            public int getSeatListCount() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49686")) {
                    return (Integer) change.ipc$dispatch("49686", new Object[]{this});
                }
                // Delegates to the wrapped instance.
                return instance.getSeatListCount();
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */

            @Override
            public Seat3DVrInfo getSeatList(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49687")) {
                    return (Seat3DVrInfo) change.ipc$dispatch("49687", new Object[]{this, index});
                }
                // Delegates; a bad index throws from the list.
                return instance.getSeatList(index);
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder setSeatList(
                    int index, Seat3DVrInfo value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49689")) {
                    return (Builder) change.ipc$dispatch("49689", new Object[]{this, index, value});
                }
                // Copy first; a null value or bad index then fails in the instance method.
                copyOnWrite();
                instance.setSeatList(index, value);
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder setSeatList(
                    int index, Seat3DVrInfo.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49691")) {
                    return (Builder) change.ipc$dispatch("49691", new Object[]{this, index, builderForValue});
                }
                // Copy first; the entry is built from the given builder at this point.
                copyOnWrite();
                instance.setSeatList(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder addSeatList(Seat3DVrInfo value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49692")) {
                    return (Builder) change.ipc$dispatch("49692", new Object[]{this, value});
                }
                // Copy first, then append through the instance's null-checked addSeatList.
                copyOnWrite();
                instance.addSeatList(value);
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder addSeatList(
                    int index, Seat3DVrInfo value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49693")) {
                    return (Builder) change.ipc$dispatch("49693", new Object[]{this, index, value});
                }
                // Copy first, then insert at index, shifting later entries right.
                copyOnWrite();
                instance.addSeatList(index, value);
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder addSeatList(
                    Seat3DVrInfo.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49694")) {
                    return (Builder) change.ipc$dispatch("49694", new Object[]{this, builderForValue});
                }
                // Copy first, then append the entry built from the given builder.
                copyOnWrite();
                instance.addSeatList(builderForValue);
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder addSeatList(
                    int index, Seat3DVrInfo.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49695")) {
                    return (Builder) change.ipc$dispatch("49695", new Object[]{this, index, builderForValue});
                }
                // Copy first, then insert the built entry at index.
                copyOnWrite();
                instance.addSeatList(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder addAllSeatList(
                    Iterable<? extends Seat3DVrInfo> values) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49696")) {
                    return (Builder) change.ipc$dispatch("49696", new Object[]{this, values});
                }
                // Copy first, then append every element of values.
                copyOnWrite();
                instance.addAllSeatList(values);
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder clearSeatList() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49697")) {
                    return (Builder) change.ipc$dispatch("49697", new Object[]{this});
                }
                // Copy first, then swap in the shared empty list.
                copyOnWrite();
                instance.clearSeatList();
                return this;
            }

            /**
             * <code>repeated Seat3DVrInfo seatList = 2;</code>
             */
            public Builder removeSeatList(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49698")) {
                    return (Builder) change.ipc$dispatch("49698", new Object[]{this, index});
                }
                // Copy first; removal shifts later entries left.
                copyOnWrite();
                instance.removeSeatList(index);
                return this;
            }
        }

        /**
         * Same lifecycle dispatch as in Seat3DVrInfo, with the list field adding work:
         * MAKE_IMMUTABLE freezes it, VISIT merges it as a list, and MERGE_FROM_STREAM appends one
         * nested message per tag 18.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49871")) {
                return change.ipc$dispatch("49871", new Object[]{this, method, arg0, arg1});
            }

            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FloorSeat3DVrInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezing the list means any later edit on this instance goes through
                    // ensureSeatListIsMutable, which copies it first.
                    seatList_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    FloorSeat3DVrInfo other = (FloorSeat3DVrInfo) arg1;
                    // Same presence rule as the other long fields: a non-zero other.floorId_
                    // replaces this one.
                    floorId_ = visitor.visitLong(floorId_ != 0L, floorId_,
                            other.floorId_ != 0L, other.floorId_);
                    // With the MergeFromVisitor the other list is appended after this one, so [a]
                    // merged with [b, c] gives [a, b, c].
                    seatList_= visitor.visitList(seatList_, other.seatList_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Same tag loop as in Seat3DVrInfo: it stops at tag 0 or when skipField
                    // returns false, and drops unknown tags.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 = 1 << 3 | 0; a later occurrence overwrites floorId_.
                                case 8: {

                                    floorId_ = input.d();
                                    break;
                                }
                                // Tag 18 = 2 << 3 | 2; each occurrence adds one entry instead of
                                // replacing, so three such records give a list of three in wire
                                // order.
                                case 18: {
                                    // The list may still be the frozen shared empty list, so it is
                                    // copied before the first add.
                                    if (!seatList_.isModifiable()) {
                                        seatList_ =
                                                GeneratedMessageLite.mutableCopy(
                                                        seatList_);
                                    }
                                    // Each entry is read with Seat3DVrInfo.parser() and the same
                                    // extension registry, which runs that class's
                                    // MERGE_FROM_STREAM on the embedded bytes.
                                    seatList_.add(
                                            input.readMessage(Seat3DVrInfo.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Unchecked wrapping as in Seat3DVrInfo, with this partly filled
                            // message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Other I/O failures are converted and wrapped the same way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // parsing done: falls through and returns the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on FloorSeat3DVrInfo.class, so at most one parser is
                    // stored.
                    if (PARSER == null) {
                        synchronized (FloorSeat3DVrInfo.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<FloorSeat3DVrInfo>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke value the switch does not handle.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared template whose empty list is frozen in the static block below.
         */
        private static final FloorSeat3DVrInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new FloorSeat3DVrInfo();
            // makeImmutable reaches the MAKE_IMMUTABLE case, freezing the empty list so the shared
            // default cannot gain entries.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Used by Seat3DVrData to read each embedded entry; returns the parser built lazily in
         * GET_PARSER.
         */
        public static Parser<FloorSeat3DVrInfo> parser() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49873")) {
                return (Parser) change.ipc$dispatch("49873", new Object[0]);
            }
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by Seat3DVrData and its Builder: an indexed list of FloorSeat3DVrInfo.
     */
    public interface Seat3DVrDataOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        java.util.List<FloorSeat3DVrInfo>
        getFloorSeatListList();

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        FloorSeat3DVrInfo getFloorSeatList(int index);

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        int getFloorSeatListCount();
    }

    /**
     * Outermost message, holding only a list of FloorSeat3DVrInfo; parseFrom is the byte-array
     * entry point that starts decoding the whole tree.
     */
    public static final class Seat3DVrData extends
            GeneratedMessageLite<
                    Seat3DVrData, Seat3DVrData.Builder> implements
            Seat3DVrDataOrBuilder {
        private Seat3DVrData() {
            // Starts as the shared immutable empty list; the first edit swaps in a mutable copy.
            floorSeatList_ = emptyProtobufList();
        }

        /**
         * Field 1, matched in MERGE_FROM_STREAM under tag 10 (1 << 3 | 2), one tag per element.
         */
        public static final int FLOORSEATLIST_FIELD_NUMBER = 1;
        /**
         * Elements are kept in wire order.
         */
        private com.google.protobuf.Internal.ProtobufList<FloorSeat3DVrInfo> floorSeatList_;

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */

        @Override
        public java.util.List<FloorSeat3DVrInfo> getFloorSeatListList() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49738")) {
                return (java.util.List) change.ipc$dispatch("49738", new Object[]{this});
            }
            // Returns the list field itself, not a copy.
            return floorSeatList_;
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */

        @Override
        public int getFloorSeatListCount() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49740")) {
                return (Integer) change.ipc$dispatch("49740", new Object[]{this});
            }
            // Zero for the initial empty list.
            return floorSeatList_.size();
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */

        @Override
        public FloorSeat3DVrInfo getFloorSeatList(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49741")) {
                return (FloorSeat3DVrInfo) change.ipc$dispatch("49741", new Object[]{this, index});
            }
            // Ordinary List indexing; a bad index throws IndexOutOfBoundsException.
            return floorSeatList_.get(index);
        }

        /**
         * Copies a frozen list before any in-place edit, in the same way ensureSeatListIsMutable
         * does.
         */
        private void ensureFloorSeatListIsMutable() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49743")) {
                change.ipc$dispatch("49743", new Object[]{this});
                return;
            }
            com.google.protobuf.Internal.ProtobufList<FloorSeat3DVrInfo> tmp = floorSeatList_;
            if (!tmp.isModifiable()) {
                floorSeatList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void setFloorSeatList(
                int index, FloorSeat3DVrInfo value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49744")) {
                change.ipc$dispatch("49744", new Object[]{this, index, value});
                return;
            }
            // Null is rejected before the list is copied.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureFloorSeatListIsMutable();
            floorSeatList_.set(index, value);
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void setFloorSeatList(
                int index, FloorSeat3DVrInfo.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49745")) {
                change.ipc$dispatch("49745", new Object[]{this, index, builderForValue});
                return;
            }
            // No null check; a null builder fails at build() after the list may have been copied.
            ensureFloorSeatListIsMutable();
            floorSeatList_.set(index, builderForValue.build());
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void addFloorSeatList(FloorSeat3DVrInfo value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49746")) {
                change.ipc$dispatch("49746", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureFloorSeatListIsMutable();
            // Appends after the existing entries.
            floorSeatList_.add(value);
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void addFloorSeatList(
                int index, FloorSeat3DVrInfo value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49747")) {
                change.ipc$dispatch("49747", new Object[]{this, index, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureFloorSeatListIsMutable();
            // Inserts at index and shifts later entries right.
            floorSeatList_.add(index, value);
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void addFloorSeatList(
                FloorSeat3DVrInfo.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49748")) {
                change.ipc$dispatch("49748", new Object[]{this, builderForValue});
                return;
            }
            ensureFloorSeatListIsMutable();
            floorSeatList_.add(builderForValue.build());
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void addFloorSeatList(
                int index, FloorSeat3DVrInfo.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49749")) {
                change.ipc$dispatch("49749", new Object[]{this, index, builderForValue});
                return;
            }
            ensureFloorSeatListIsMutable();
            floorSeatList_.add(index, builderForValue.build());
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void addAllFloorSeatList(
                Iterable<? extends FloorSeat3DVrInfo> values) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49750")) {
                change.ipc$dispatch("49750", new Object[]{this, values});
                return;
            }
            // Copy first, then append the elements of values in iteration order.
            ensureFloorSeatListIsMutable();
            AbstractMessageLite.addAll(
                    values, floorSeatList_);
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void clearFloorSeatList() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49751")) {
                change.ipc$dispatch("49751", new Object[]{this});
                return;
            }
            // Swaps in the shared empty list instead of clearing in place.
            floorSeatList_ = emptyProtobufList();
        }

        /**
         * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
         */
        private void removeFloorSeatList(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49752")) {
                change.ipc$dispatch("49752", new Object[]{this, index});
                return;
            }
            ensureFloorSeatListIsMutable();
            // Removes the entry at index and shifts later ones left.
            floorSeatList_.remove(index);
        }

        /**
         * Writes every element as field 1 through output.a in list order; a message with an empty
         * list writes zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49753")) {
                change.ipc$dispatch("49753", new Object[]{this, output});
                return;
            }
            for (int i = 0; i < floorSeatList_.size(); i++) {
                output.a(1, floorSeatList_.get(i));
            }
        }

        private static transient IpChange ipChange;
        private static volatile Parser<Seat3DVrData> PARSER;

        /**
         * Caches the sum of what CodedOutputStream.b reports for each element as field 1; an empty
         * list gives 0.
         */
        @Override
        public int getSerializedSize() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49754")) {
                return (Integer) change.ipc$dispatch("49754", new Object[]{this});
            }

            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            for (int i = 0; i < floorSeatList_.size(); i++) {
                size += CodedOutputStream
                        .b(1, floorSeatList_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Decodes a whole Seat3DVrData by passing the bytes and the default instance to
         * GeneratedMessageLite.parseFrom, which runs MERGE_FROM_STREAM below; each embedded
         * element and each of its entries is decoded through their own parser() methods along the
         * way. An empty array yields a message with an empty list, since the first readTag returns
         * 0.
         */
        public static Seat3DVrData parseFrom(byte data[])
                throws InvalidProtocolBufferException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49757")) {
                return (Seat3DVrData) change.ipc$dispatch("49757", new Object[]{data});
            }

            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Builder for Seat3DVrData; every mutating call runs copyOnWrite, delegates to the
         * instance's private method and returns this.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Seat3DVrData, Seat3DVrData.Builder> implements
                Seat3DVrDataOrBuilder {
            private static transient IpChange $ipChange;

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */

            @Override
            public java.util.List<FloorSeat3DVrInfo> getFloorSeatListList() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49825")) {
                    return (java.util.List) change.ipc$dispatch("49825", new Object[]{this});
                }
                // Wraps the current instance's list read-only, so changes go only through this
                // builder.
                return java.util.Collections.unmodifiableList(
                        instance.getFloorSeatListList());
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */

            @Override
            public int getFloorSeatListCount() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49826")) {
                    return (Integer) change.ipc$dispatch("49826", new Object[]{this});
                }
                // Delegates to the wrapped instance.
                return instance.getFloorSeatListCount();
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */

            @Override
            public FloorSeat3DVrInfo getFloorSeatList(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49827")) {
                    return (FloorSeat3DVrInfo) change.ipc$dispatch("49827", new Object[]{this, index});
                }
                return instance.getFloorSeatList(index);
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder setFloorSeatList(
                    int index, FloorSeat3DVrInfo value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49828")) {
                    return (Builder) change.ipc$dispatch("49828", new Object[]{this, index, value});
                }
                // Copy first; a null value or bad index then fails in the instance method.
                copyOnWrite();
                instance.setFloorSeatList(index, value);
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder setFloorSeatList(
                    int index, FloorSeat3DVrInfo.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49829")) {
                    return (Builder) change.ipc$dispatch("49829", new Object[]{this, index, builderForValue});
                }
                copyOnWrite();
                instance.setFloorSeatList(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder addFloorSeatList(FloorSeat3DVrInfo value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49830")) {
                    return (Builder) change.ipc$dispatch("49830", new Object[]{this, value});
                }
                // Copy first, then append through the instance's null-checked method.
                copyOnWrite();
                instance.addFloorSeatList(value);
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder addFloorSeatList(
                    int index, FloorSeat3DVrInfo value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49831")) {
                    return (Builder) change.ipc$dispatch("49831", new Object[]{this, index, value});
                }
                copyOnWrite();
                instance.addFloorSeatList(index, value);
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder addFloorSeatList(
                    FloorSeat3DVrInfo.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49833")) {
                    return (Builder) change.ipc$dispatch("49833", new Object[]{this, builderForValue});
                }
                // Copy first, then append the element built from the given builder.
                copyOnWrite();
                instance.addFloorSeatList(builderForValue);
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder addFloorSeatList(
                    int index, FloorSeat3DVrInfo.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49835")) {
                    return (Builder) change.ipc$dispatch("49835", new Object[]{this, index, builderForValue});
                }
                copyOnWrite();
                instance.addFloorSeatList(index, builderForValue);
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder addAllFloorSeatList(
                    Iterable<? extends FloorSeat3DVrInfo> values) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49836")) {
                    return (Builder) change.ipc$dispatch("49836", new Object[]{this, values});
                }
                // Copy first, then append every element of values.
                copyOnWrite();
                instance.addAllFloorSeatList(values);
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder clearFloorSeatList() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49837")) {
                    return (Builder) change.ipc$dispatch("49837", new Object[]{this});
                }
                // Copy first, then swap in the shared empty list.
                copyOnWrite();
                instance.clearFloorSeatList();
                return this;
            }

            /**
             * <code>repeated FloorSeat3DVrInfo floorSeatList = 1;</code>
             */
            public Builder removeFloorSeatList(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49838")) {
                    return (Builder) change.ipc$dispatch("49838", new Object[]{this, index});
                }
                // Copy first; removal shifts later elements left.
                copyOnWrite();
                instance.removeFloorSeatList(index);
                return this;
            }
        }

        /**
         * Same lifecycle dispatch as the two inner types, with a single list field: MAKE_IMMUTABLE
         * freezes it, VISIT concatenates it, and MERGE_FROM_STREAM appends one nested message per
         * tag 10.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49767")) {
                return change.ipc$dispatch("49767", new Object[]{this, method, arg0, arg1});
            }

            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Seat3DVrData();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezing means later edits on this instance go through
                    // ensureFloorSeatListIsMutable, which copies first.
                    floorSeatList_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Seat3DVrData other = (Seat3DVrData) arg1;
                    // With the MergeFromVisitor the other list is appended after this one, keeping
                    // both orders.
                    floorSeatList_= visitor.visitList(floorSeatList_, other.floorSeatList_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Same tag loop as the inner types: stops at tag 0 or when skipField returns
                    // false, and drops unknown tags.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 = 1 << 3 | 2; each occurrence appends one element rather
                                // than replacing.
                                case 10: {
                                    // The list may still be the frozen shared empty list, so it is
                                    // copied before the first add.
                                    if (!floorSeatList_.isModifiable()) {
                                        floorSeatList_ =
                                                GeneratedMessageLite.mutableCopy(
                                                        floorSeatList_);
                                    }
                                    // Each element is read with FloorSeat3DVrInfo.parser(), which
                                    // in turn reads its entries with Seat3DVrInfo.parser(), so one
                                    // call here decodes two nested levels.
                                    floorSeatList_.add(
                                            input.readMessage(FloorSeat3DVrInfo.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the error is
                            // carried out unchecked with this partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Other I/O failures are converted and wrapped the same way.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // parsing done: falls through and returns the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on Seat3DVrData.class, so at most one parser is
                    // stored.
                    if (PARSER == null) {
                        synchronized (Seat3DVrData.class) {
                            if (PARSER == null) {
                                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Seat3DVrData>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke value the switch does not handle.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared template used by parseFrom and by new builders.
         */
        private static final Seat3DVrData DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Seat3DVrData();
            // Freezes the empty list through MAKE_IMMUTABLE so the shared default cannot gain
            // elements.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
