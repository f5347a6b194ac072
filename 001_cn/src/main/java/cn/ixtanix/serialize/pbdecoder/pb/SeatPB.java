/*
 * Defines protobuf-lite messages for a three-level seat layout. SeatData holds a repeated list of
 * FloorSeat in field 1. Each FloorSeat holds a floor id and a repeated list of Seat in field 2.
 * Each Seat holds numeric ids, two int coordinates, three strings, an angle and an index. Decoding
 * starts at SeatData.parseFrom, which runs each class's MERGE_FROM_STREAM case; nested messages
 * are read through FloorSeat.parser() and Seat.parser(), and both parsers are built lazily from
 * each class's frozen default instance. Outside code cannot change a message: changes go through
 * its Builder, which calls copyOnWrite and then a private mutator on its instance. Every method
 * other than the constructors first offers the call to its class's static IpChange hook.
 */
package cn.ixtanix.serialize.pbdecoder.pb;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Groups the three message types and their OrBuilder interfaces; the outer class keeps no state
 * and has no methods of its own.
 */
public final class SeatPB {
    /**
     * Read-only view that both Seat and Seat.Builder implement, so code can read a seat's fields
     * without knowing whether it holds a finished message or a builder still being filled.
     */
    public interface SeatOrBuilder extends
            MessageLiteOrBuilder {

        long getSid();

        int getX();

        int getY();

        long getPlid();

        long getGroupId();

        long getGroupPriceId();

        /**
         * Each string field has two readers: a String form and a UTF-8 ByteString form. In the
         * implementations below, the bytes are encoded from the stored String on each call.
         */
        String getChint();

        ByteString
        getChintBytes();

        String getRhint();

        ByteString
        getRhintBytes();

        String getFn();

        ByteString
        getFnBytes();

        double getAngle();

        /**
         * Backed by the field index_ in Seat and sent as wire field 11; the short accessor name
         * and the field name refer to the same value.
         */
        int getI();
    }

    /**
     * A single seat with eleven scalar and string fields in proto3 style. A field counts as unset
     * when it is 0, 0.0 or the empty string, so writeTo, getSerializedSize and the merge visitor
     * all test against those values instead of keeping presence bits. A built Seat is changed only
     * through a Builder copy.
     */
    public static final class Seat extends
            GeneratedMessageLite<Seat, Seat.Builder> implements
            SeatOrBuilder {
        /**
         * Wire field numbers. Each number shifted left by three and or-ed with its wire type gives
         * the tag value matched in MERGE_FROM_STREAM; for example, CHINT is 7, and 7 << 3 | 2 =
         * 58.
         */
        public static final int SID_FIELD_NUMBER = 1;
        public static final int X_FIELD_NUMBER = 2;
        public static final int Y_FIELD_NUMBER = 3;
        public static final int PLID_FIELD_NUMBER = 4;
        public static final int GROUP_ID_FIELD_NUMBER = 5;
        public static final int GROUP_PRICE_ID_FIELD_NUMBER = 6;
        public static final int CHINT_FIELD_NUMBER = 7;
        public static final int RHINT_FIELD_NUMBER = 8;
        public static final int FN_FIELD_NUMBER = 9;
        public static final int ANGLE_FIELD_NUMBER = 10;
        public static final int I_FIELD_NUMBER = 11;
        /**
         * Shared instance with every field at its default. It seeds every Builder and the parser,
         * and the clear methods for the string fields copy their empty values from it.
         */
        private static final Seat defaultInstance;
        /**
         * Created on the first GET_PARSER request. It is volatile so that the double-checked lock
         * publishes a fully constructed parser to other threads.
         */
        private static volatile Parser<Seat> PARSER;
        // Hotfix hook; when a patch is installed, calls are routed to it.
        private static transient IpChange ipChange;

        static {
            // The default instance must exist before any Builder or parser is made, because both
            // read it. makeImmutable runs the MAKE_IMMUTABLE case before the instance is shared.
            defaultInstance = new Seat();
            defaultInstance.makeImmutable();
        }

        /**
         * Backing values for the eleven fields. Each starts at 0, 0.0 or the empty string set in
         * the constructor, which is also what a field absent from the input decodes to.
         */
        private long sid_;
        private int x_;
        private int y_;
        private long plid_;
        private long groupId_;
        private long groupPriceId_;
        private String chint_;
        private String rhint_;
        private String fn_;
        private double angle_;
        /**
         * Holds the value exposed as getI and written by setIndex; it travels as wire field 11.
         */
        private int index_;

        /**
         * Private, so instances come only from the static block and from NEW_MUTABLE_INSTANCE. The
         * strings start empty rather than null because writeTo and the visitor call isEmpty on
         * them directly.
         */
        private Seat() {
            chint_ = "";
            rhint_ = "";
            fn_ = "";
        }

        /**
         * Returns the stored id. When the input lacked field 1, or the field was cleared, this
         * reads 0L.
         */
        public long getSid() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49768")) {
                return (Long) change.ipc$dispatch("49768", new Object[]{this});
            }
            return sid_;
        }

        /**
         * Writes the field in place without copying. Its one caller in this class is
         * Builder.setSid, which runs copyOnWrite first, so a message already returned by build()
         * is not changed through here.
         */
        private void setSid3(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49769")) {
                change.ipc$dispatch("49769", new Object[]{this, value});
                return;
            }

            sid_ = value;
        }

        /**
         * Resetting to 0L makes the field look the same as one never set, so writeTo omits it
         * afterward.
         */
        private void clearSid3() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49771")) {
                change.ipc$dispatch("49771", new Object[]{this});
                return;
            }

            sid_ = 0L;
        }

        /**
         * Returns x_ as stored; absent or cleared input reads as 0.
         */
        public int getX() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49773")) {
                return (Integer) change.ipc$dispatch("49773", new Object[]{this});
            }
            return x_;
        }

        /**
         * Accepts any int, including negatives. Setting 0 has the same wire result as clearX2,
         * because writeTo skips zero.
         */
        private void setX2(int value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49774")) {
                change.ipc$dispatch("49774", new Object[]{this, value});
                return;
            }

            x_ = value;
        }

        /**
         * Resets x_ to 0; it is then left out of the output like an unset field.
         */
        private void clearX2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49775")) {
                change.ipc$dispatch("49775", new Object[]{this});
                return;
            }

            x_ = 0;
        }

        /**
         * Returns y_ as stored; an absent field 3 reads as 0.
         */
        public int getY() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49777")) {
                return (Integer) change.ipc$dispatch("49777", new Object[]{this});
            }
            return y_;
        }

        /**
         * Any int is stored unchanged. A value of 0 is later treated as unset by writeTo and the
         * merge visitor.
         */
        private void setY2(int value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49778")) {
                change.ipc$dispatch("49778", new Object[]{this, value});
                return;
            }

            y_ = value;
        }

        /**
         * Clears y_ back to 0, which is also its decoded value when field 3 is missing.
         */
        private void clearY2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49779")) {
                change.ipc$dispatch("49779", new Object[]{this});
                return;
            }

            y_ = 0;
        }

        /**
         * Returns plid_; reads 0L when field 4 was not present.
         */
        public long getPlid() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49780")) {
                return (Long) change.ipc$dispatch("49780", new Object[]{this});
            }
            return plid_;
        }

        /**
         * Stores any long as given. Zero counts as unset, so a seat with plid 0 writes no field 4.
         */
        private void setPlid2(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49781")) {
                change.ipc$dispatch("49781", new Object[]{this, value});
                return;
            }

            plid_ = value;
        }

        /**
         * Puts plid_ back to its default of 0L.
         */
        private void clearPlid2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49782")) {
                change.ipc$dispatch("49782", new Object[]{this});
                return;
            }

            plid_ = 0L;
        }

        /**
         * Returns groupId_, field 5; defaults to 0L.
         */
        public long getGroupId() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49783")) {
                return (Long) change.ipc$dispatch("49783", new Object[]{this});
            }
            return groupId_;
        }

        /**
         * Stores the group id without validation; any long, including negatives, is kept.
         */
        private void setGroupId2(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49784")) {
                change.ipc$dispatch("49784", new Object[]{this, value});
                return;
            }

            groupId_ = value;
        }

        /**
         * Resets groupId_ to 0L so it drops out of the serialized form.
         */
        private void clearGroupId2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49785")) {
                change.ipc$dispatch("49785", new Object[]{this});
                return;
            }

            groupId_ = 0L;
        }

        /**
         * Returns groupPriceId_, field 6; defaults to 0L.
         */
        public long getGroupPriceId() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49786")) {
                return (Long) change.ipc$dispatch("49786", new Object[]{this});
            }
            return groupPriceId_;
        }

        /**
         * Stores any long value; zero is the unset state.
         */
        private void setGroupPriceId2(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49787")) {
                change.ipc$dispatch("49787", new Object[]{this, value});
                return;
            }

            groupPriceId_ = value;
        }

        /**
         * Clears groupPriceId_ to 0L.
         */
        private void clearGroupPriceId2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49788")) {
                change.ipc$dispatch("49788", new Object[]{this});
                return;
            }

            groupPriceId_ = 0L;
        }

        /**
         * Returns chint_. The setters refuse null, and clearChint2 restores the empty string from
         * the default instance.
         */
        public String getChint() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49789")) {
                return (String) change.ipc$dispatch("49789", new Object[]{this});
            }
            return chint_;
        }

        /**
         * Encodes chint_ as UTF-8 and wraps the result in a new ByteString on each call, so
         * repeated calls repeat the encoding. For "A12" the result holds three bytes.
         */
        public ByteString
        getChintBytes() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49790")) {
                return (ByteString) change.ipc$dispatch("49790", new Object[]{this});
            }
            return ByteString.copyFromUtf8(chint_);
        }

        /**
         * A null value throws NullPointerException before the field changes, so the old value
         * stays. An empty string is accepted and makes field 7 count as unset.
         */
        private void setChint2(
                String value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49791")) {
                change.ipc$dispatch("49791", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }

            chint_ = value;
        }

        /**
         * Copies the default instance's value, the empty string set by the private constructor, so
         * writeTo omits field 7 afterward.
         */
        private void clearChint2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49792")) {
                change.ipc$dispatch("49792", new Object[]{this});
                return;
            }

            chint_ = getDefaultInstance().getChint();
        }

        /**
         * Checks the bytes as UTF-8 before decoding. Invalid input makes checkByteStringIsUtf8
         * throw IllegalArgumentException and leaves chint_ unchanged; valid input is stored as a
         * decoded String, not as the ByteString.
         */
        private void setChintBytes2(
                ByteString value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49793")) {
                change.ipc$dispatch("49793", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            chint_ = value.toStringUtf8();
        }

        /**
         * Returns rhint_, wire field 8; an empty string means unset.
         */
        public String getRhint() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49794")) {
                return (String) change.ipc$dispatch("49794", new Object[]{this});
            }
            return rhint_;
        }

        /**
         * Builds a new UTF-8 ByteString from rhint_ on each call rather than caching one.
         */
        public ByteString
        getRhintBytes() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49795")) {
                return (ByteString) change.ipc$dispatch("49795", new Object[]{this});
            }
            return ByteString.copyFromUtf8(rhint_);
        }

        /**
         * Refuses null with NullPointerException, leaving the previous value in place; any
         * non-null string, including the empty one, is stored.
         */
        private void setRhint2(
                String value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49796")) {
                change.ipc$dispatch("49796", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }

            rhint_ = value;
        }

        /**
         * Restores the empty default taken from the default instance, so field 8 is not written.
         */
        private void clearRhint2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49797")) {
                change.ipc$dispatch("49797", new Object[]{this});
                return;
            }

            rhint_ = getDefaultInstance().getRhint();
        }

        /**
         * Null throws NullPointerException and bytes that are not valid UTF-8 throw
         * IllegalArgumentException; in both cases rhint_ keeps its value. Otherwise the decoded
         * text replaces it.
         */
        private void setRhintBytes2(
                ByteString value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49798")) {
                change.ipc$dispatch("49798", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            rhint_ = value.toStringUtf8();
        }

        /**
         * Returns fn_, wire field 9.
         */
        public String getFn() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49799")) {
                return (String) change.ipc$dispatch("49799", new Object[]{this});
            }
            return fn_;
        }

        /**
         * Encodes fn_ afresh as UTF-8; an empty fn_ gives an empty ByteString.
         */
        public ByteString
        getFnBytes() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49800")) {
                return (ByteString) change.ipc$dispatch("49800", new Object[]{this});
            }
            return ByteString.copyFromUtf8(fn_);
        }

        /**
         * Null is refused before any change; the empty string is allowed and means field 9 is left
         * out of the output.
         */
        private void setFn2(
                String value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49801")) {
                change.ipc$dispatch("49801", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }

            fn_ = value;
        }

        /**
         * Sets fn_ to the default instance's empty string.
         */
        private void clearFn2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49802")) {
                change.ipc$dispatch("49802", new Object[]{this});
                return;
            }

            fn_ = getDefaultInstance().getFn();
        }

        /**
         * Validates the bytes as UTF-8 and then stores the decoded String. Null or invalid bytes
         * throw before fn_ is touched.
         */
        private void setFnBytes2(
                ByteString value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49803")) {
                change.ipc$dispatch("49803", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            fn_ = value.toStringUtf8();
        }

        /**
         * Returns angle_, field 10; 0.0 when absent.
         */
        public double getAngle() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49804")) {
                return (Double) change.ipc$dispatch("49804", new Object[]{this});
            }
            return angle_;
        }

        /**
         * Stores any double, including NaN and infinities. Since writeTo skips a value only when
         * it compares equal to 0D, both 0.0 and -0.0 are skipped, and -0.0 reads back as 0.0.
         */
        private void setAngle2(double value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49805")) {
                change.ipc$dispatch("49805", new Object[]{this, value});
                return;
            }

            angle_ = value;
        }

        /**
         * Resets the angle to 0D, the value that writeTo leaves out.
         */
        private void clearAngle2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49806")) {
                change.ipc$dispatch("49806", new Object[]{this});
                return;
            }

            angle_ = 0D;
        }

        /**
         * Returns index_; absent field 11 reads as 0.
         */
        public int getI() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49807")) {
                return (Integer) change.ipc$dispatch("49807", new Object[]{this});
            }
            return index_;
        }

        /**
         * Writes index_ in place; Builder.setI is its caller here, after copyOnWrite.
         */
        private void setIndex(int value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49808")) {
                change.ipc$dispatch("49808", new Object[]{this, value});
                return;
            }

            index_ = value;
        }

        /**
         * Clears index_ to 0, matching a missing field 11.
         */
        private void clearIndex() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49809")) {
                change.ipc$dispatch("49809", new Object[]{this});
                return;
            }

            index_ = 0;
        }

        /**
         * Writes fields in ascending field-number order and skips each one still at its default,
         * so an all-default Seat writes nothing. The tests here must match those in
         * getSerializedSize, because the library's byte-array path allocates exactly that many
         * bytes before calling this.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49810")) {
                change.ipc$dispatch("49810", new Object[]{this, output});
                return;
            }
            if (sid_ != 0L) {
                output.a(1, sid_);
            }
            if (x_ != 0) {
                output.a(2, x_);
            }
            if (y_ != 0) {
                output.a(3, y_);
            }
            if (plid_ != 0L) {
                output.a(4, plid_);
            }
            if (groupId_ != 0L) {
                output.a(5, groupId_);
            }
            if (groupPriceId_ != 0L) {
                output.a(6, groupPriceId_);
            }
            // An empty string is skipped just as a zero number is. A string holding one space is
            // not empty and is written.
            if (!chint_.isEmpty()) {
                output.writeString(7, getChint());
            }
            if (!rhint_.isEmpty()) {
                output.writeString(8, getRhint());
            }
            if (!fn_.isEmpty()) {
                output.writeString(9, getFn());
            }
            // NaN compares unequal to everything, so it is written. Negative zero compares equal
            // to 0D, so it is not.
            if (angle_ != 0D) {
                output.writeDouble(10, angle_);
            }
            if (index_ != 0) {
                output.a(11, index_);
            }
        }

        /**
         * Caches the total in memoizedSerializedSize, where -1 means not yet computed. This class
         * never resets the cache, so the cached value holds only because built messages are not
         * changed; builder edits go to a copy made by copyOnWrite.
         */
        @Override
        public int getSerializedSize() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49811")) {
                return (Integer) change.ipc$dispatch("49811", new Object[]{this});
            }
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (sid_ != 0L) {
                size += CodedOutputStream
                        .c(1, sid_);
            }
            if (x_ != 0) {
                size += CodedOutputStream
                        .b(2, x_);
            }
            if (y_ != 0) {
                size += CodedOutputStream
                        .b(3, y_);
            }
            if (plid_ != 0L) {
                size += CodedOutputStream
                        .c(4, plid_);
            }
            if (groupId_ != 0L) {
                size += CodedOutputStream
                        .c(5, groupId_);
            }
            if (groupPriceId_ != 0L) {
                size += CodedOutputStream
                        .c(6, groupPriceId_);
            }
            // computeStringSize counts one tag byte (field numbers up to 15 fit in one byte), the
            // length prefix and the UTF-8 bytes. For "A12" that is 1 + 1 + 3 = 5 bytes.
            if (!chint_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getChint());
            }
            if (!rhint_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getRhint());
            }
            if (!fn_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getFn());
            }
            // A double always takes eight value bytes after its one-byte tag, so any non-zero
            // angle adds 9.
            if (angle_ != 0D) {
                size += CodedOutputStream
                        .computeDoubleSize(10, angle_);
            }
            if (index_ != 0) {
                size += CodedOutputStream
                        .b(11, index_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Single entry point the library calls for operations the base class cannot do
         * generically. The meaning of arg0 and arg1 depends on the case, and each case casts them
         * itself. A MethodToInvoke value with no case here ends in UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49824")) {
                return change.ipc$dispatch("49824", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                // Gives builders and parsers a blank, not-yet-frozen Seat to fill.
                case NEW_MUTABLE_INSTANCE: {
                    return new Seat();
                }
                // The base class reads any non-null result as "initialized". Seat has no required
                // fields, so the check always passes.
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // Seat has no list fields to freeze, so this case does nothing.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Visits each field pair. With the merge visitor, this message keeps its own value
                // unless the other message's value is non-default, in which case the other's value
                // wins. Example: this.x_ = 4 and other.x_ = 0 gives 4, while other.x_ = 7 gives 7.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Seat other = (Seat) arg1;
                    sid_ = visitor.visitLong(sid_ != 0L, sid_,
                            other.sid_ != 0L, other.sid_);
                    x_ = visitor.visitInt(x_ != 0, x_,
                            other.x_ != 0, other.x_);
                    y_ = visitor.visitInt(y_ != 0, y_,
                            other.y_ != 0, other.y_);
                    plid_ = visitor.visitLong(plid_ != 0L, plid_,
                            other.plid_ != 0L, other.plid_);
                    groupId_ = visitor.visitLong(groupId_ != 0L, groupId_,
                            other.groupId_ != 0L, other.groupId_);
                    groupPriceId_ = visitor.visitLong(groupPriceId_ != 0L, groupPriceId_,
                            other.groupPriceId_ != 0L, other.groupPriceId_);
                    chint_ = visitor.visitString(!chint_.isEmpty(), chint_,
                            !other.chint_.isEmpty(), other.chint_);
                    rhint_ = visitor.visitString(!rhint_.isEmpty(), rhint_,
                            !other.rhint_.isEmpty(), other.rhint_);
                    fn_ = visitor.visitString(!fn_.isEmpty(), fn_,
                            !other.fn_.isEmpty(), other.fn_);
                    angle_ = visitor.visitDouble(angle_ != 0D, angle_,
                            other.angle_ != 0D, other.angle_);
                    index_ = visitor.visitInt(index_ != 0, index_,
                            other.index_ != 0, other.index_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Reads tags until a tag of 0 or until the default branch ends the loop. Each tag
                // packs field number and wire type as number << 3 | type. A field repeated in the
                // stream overwrites the earlier value, so the last occurrence wins.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.a();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                // Java matches switch labels by value, so placing default before
                                // the numbered cases does not change which branch runs. Tags not
                                // listed below land here, and the loop stops when this call
                                // returns false.
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }

                                    break;
                                }
                                // Tags 8, 32, 40 and 48 are fields 1, 4, 5 and 6 with wire type 0
                                // (varint); for example, 4 << 3 = 32.
                                case 8: {

                                    sid_ = input.d();
                                    break;
                                }
                                // Tags 16 and 24 are fields 2 and 3 with wire type 0: 2 << 3 = 16
                                // and 3 << 3 = 24.
                                case 16: {

                                    x_ = input.h();
                                    break;
                                }
                                case 24: {

                                    y_ = input.h();
                                    break;
                                }
                                case 32: {

                                    plid_ = input.d();
                                    break;
                                }
                                case 40: {

                                    groupId_ = input.d();
                                    break;
                                }
                                case 48: {

                                    groupPriceId_ = input.d();
                                    break;
                                }
                                // Wire type 2 marks a length-delimited value: 7 << 3 | 2 = 58, and
                                // likewise 66 and 74 for fields 8 and 9.
                                case 58: {
                                    String s = input.f();

                                    chint_ = s;
                                    break;
                                }
                                case 66: {
                                    String s = input.f();

                                    rhint_ = s;
                                    break;
                                }
                                case 74: {
                                    String s = input.f();

                                    fn_ = s;
                                    break;
                                }
                                // Field 10 with wire type 1, the fixed eight-byte type: 10 << 3 |
                                // 1 = 81.
                                case 81: {

                                    angle_ = input.c();
                                    break;
                                }
                                // Field 11 with wire type 0: 11 << 3 = 88.
                                case 88: {

                                    index_ = input.h();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so a parse failure leaves
                        // as a RuntimeException. setUnfinishedMessage attaches this partly filled
                        // message, keeping the fields read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors become InvalidProtocolBufferException with the same
                        // message text, so both kinds of failure leave in the same wrapped form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Reached both by direct request and by fall-through from MERGE_FROM_STREAM, which
                // has no return of its own. A finished merge therefore returns the default
                // instance, while the decoded values stay in this.
                case GET_DEFAULT_INSTANCE: {
                    return defaultInstance;
                }
                // Double-checked locking: once PARSER exists, the unlocked read skips the lock,
                // and the second check inside the lock stops two racing threads from each creating
                // a parser.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (Seat.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Seat>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for MethodToInvoke values that no case above handles.
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the one shared default object, not a new instance on each call.
         */
        public static Seat getDefaultInstance() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49832")) {
                return (Seat) change.ipc$dispatch("49832", new Object[0]);
            }
            return defaultInstance;
        }

        /**
         * FloorSeat uses this when reading each nested seat. It goes through GET_PARSER on the
         * default instance, so all callers share one parser.
         */
        @SuppressWarnings("unchecked")
        public static Parser<Seat> parser() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49834")) {
                return (Parser<Seat>) change.ipc$dispatch("49834", new Object[0]);
            }
            return defaultInstance.getParserForType();
        }

        /**
         * Mutable front end for Seat. Each setter calls copyOnWrite and then the matching private
         * method on instance; each getter reads from instance. Its constructor is private, so
         * builders come from the library through NEW_BUILDER.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Seat, Builder>
                implements
                SeatOrBuilder {
            /**
             * Hook for the builder's own methods. Calls the builder forwards to instance then pass
             * through the message's separate ipChange.
             */
            private static transient IpChange $ipChange;

            /**
             * Per the library, the base constructor asks the default instance for a fresh mutable
             * copy to edit, so the shared default is not changed.
             */
            private Builder() {
                super(defaultInstance);
            }

            /**
             * Reads the value set so far on the instance being built.
             */
            public long getSid() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49699")) {
                    return (Long) change.ipc$dispatch("49699", new Object[]{this});
                }
                return instance.getSid();
            }

            /**
             * copyOnWrite must run before the write: once build() has handed out instance, it
             * gives this builder its own copy, so the earlier result keeps its values. Returns
             * this for chaining.
             */
            public Builder setSid(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49700")) {
                    return (Builder) change.ipc$dispatch("49700", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setSid3(value);
                return this;
            }

            /**
             * Copies if needed, then resets sid to 0L so it is omitted from output.
             */
            public Builder clearSid() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49701")) {
                    return (Builder) change.ipc$dispatch("49701", new Object[]{this});
                }
                copyOnWrite();

                instance.clearSid3();
                return this;
            }

            /**
             * Forwards to the instance under construction.
             */
            public int getX() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49702")) {
                    return (Integer) change.ipc$dispatch("49702", new Object[]{this});
                }
                return instance.getX();
            }

            /**
             * Any int is accepted; copyOnWrite comes first so an earlier build() result is left
             * alone.
             */
            public Builder setX(int value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49703")) {
                    return (Builder) change.ipc$dispatch("49703", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setX2(value);
                return this;
            }

            /**
             * Resets x to 0 on the builder's own copy.
             */
            public Builder clearX() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49704")) {
                    return (Builder) change.ipc$dispatch("49704", new Object[]{this});
                }
                copyOnWrite();

                instance.clearX2();
                return this;
            }

            /**
             * Reads the in-progress y value.
             */
            public int getY() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49705")) {
                    return (Integer) change.ipc$dispatch("49705", new Object[]{this});
                }
                return instance.getY();
            }

            /**
             * Sets y after ensuring the builder owns its instance.
             */
            public Builder setY(int value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49706")) {
                    return (Builder) change.ipc$dispatch("49706", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setY2(value);
                return this;
            }

            /**
             * Clears y to 0; chainable.
             */
            public Builder clearY() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49707")) {
                    return (Builder) change.ipc$dispatch("49707", new Object[]{this});
                }
                copyOnWrite();

                instance.clearY2();
                return this;
            }

            /**
             * Reads plid from the message being built.
             */
            public long getPlid() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49708")) {
                    return (Long) change.ipc$dispatch("49708", new Object[]{this});
                }
                return instance.getPlid();
            }

            /**
             * Stores plid on a private copy; 0 means the field will not be written.
             */
            public Builder setPlid(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49709")) {
                    return (Builder) change.ipc$dispatch("49709", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setPlid2(value);
                return this;
            }

            /**
             * Resets plid to 0L.
             */
            public Builder clearPlid() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49710")) {
                    return (Builder) change.ipc$dispatch("49710", new Object[]{this});
                }
                copyOnWrite();

                instance.clearPlid2();
                return this;
            }

            /**
             * Returns the group id currently on the builder.
             */
            public long getGroupId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49711")) {
                    return (Long) change.ipc$dispatch("49711", new Object[]{this});
                }
                return instance.getGroupId();
            }

            /**
             * Stores the group id after copyOnWrite; returns this.
             */
            public Builder setGroupId(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49712")) {
                    return (Builder) change.ipc$dispatch("49712", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setGroupId2(value);
                return this;
            }

            /**
             * Clears the group id to its 0L default.
             */
            public Builder clearGroupId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49713")) {
                    return (Builder) change.ipc$dispatch("49713", new Object[]{this});
                }
                copyOnWrite();

                instance.clearGroupId2();
                return this;
            }

            /**
             * Reads the group price id from the instance.
             */
            public long getGroupPriceId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49714")) {
                    return (Long) change.ipc$dispatch("49714", new Object[]{this});
                }
                return instance.getGroupPriceId();
            }

            /**
             * Sets the group price id on the builder's own copy.
             */
            public Builder setGroupPriceId(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49715")) {
                    return (Builder) change.ipc$dispatch("49715", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setGroupPriceId2(value);
                return this;
            }

            /**
             * Resets the group price id to 0L.
             */
            public Builder clearGroupPriceId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49716")) {
                    return (Builder) change.ipc$dispatch("49716", new Object[]{this});
                }
                copyOnWrite();

                instance.clearGroupPriceId2();
                return this;
            }

            /**
             * Returns the string currently held by the builder.
             */
            public String getChint() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49717")) {
                    return (String) change.ipc$dispatch("49717", new Object[]{this});
                }
                return instance.getChint();
            }

            /**
             * Encodes the builder's current chint as UTF-8 on each call.
             */
            public ByteString
            getChintBytes() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49718")) {
                    return (ByteString) change.ipc$dispatch("49718", new Object[]{this});
                }
                return instance.getChintBytes();
            }

            /**
             * A null value throws NullPointerException from setChint2, but only after copyOnWrite
             * has already run, so the builder may now hold a fresh copy with unchanged values.
             */
            public Builder setChint(
                    String value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49719")) {
                    return (Builder) change.ipc$dispatch("49719", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setChint2(value);
                return this;
            }

            /**
             * Restores the empty default so field 7 will be omitted.
             */
            public Builder clearChint() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49720")) {
                    return (Builder) change.ipc$dispatch("49720", new Object[]{this});
                }
                copyOnWrite();

                instance.clearChint2();
                return this;
            }

            /**
             * Invalid UTF-8 throws IllegalArgumentException and the field keeps its prior value.
             */
            public Builder setChintBytes(
                    ByteString value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49721")) {
                    return (Builder) change.ipc$dispatch("49721", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setChintBytes2(value);
                return this;
            }

            /**
             * Reads rhint from the instance being built.
             */
            public String getRhint() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49722")) {
                    return (String) change.ipc$dispatch("49722", new Object[]{this});
                }
                return instance.getRhint();
            }

            /**
             * Returns a freshly encoded UTF-8 copy of rhint.
             */
            public ByteString
            getRhintBytes() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49723")) {
                    return (ByteString) change.ipc$dispatch("49723", new Object[]{this});
                }
                return instance.getRhintBytes();
            }

            /**
             * Null is refused after the copy step; empty strings are stored and mean unset.
             */
            public Builder setRhint(
                    String value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49724")) {
                    return (Builder) change.ipc$dispatch("49724", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setRhint2(value);
                return this;
            }

            /**
             * Clears rhint back to the empty string.
             */
            public Builder clearRhint() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49725")) {
                    return (Builder) change.ipc$dispatch("49725", new Object[]{this});
                }
                copyOnWrite();

                instance.clearRhint2();
                return this;
            }

            /**
             * Decodes and stores rhint only when the bytes are valid UTF-8.
             */
            public Builder setRhintBytes(
                    ByteString value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49726")) {
                    return (Builder) change.ipc$dispatch("49726", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setRhintBytes2(value);
                return this;
            }

            /**
             * Reads fn from the builder's instance.
             */
            public String getFn() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49727")) {
                    return (String) change.ipc$dispatch("49727", new Object[]{this});
                }
                return instance.getFn();
            }

            /**
             * Encodes fn as a new UTF-8 ByteString.
             */
            public ByteString
            getFnBytes() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49728")) {
                    return (ByteString) change.ipc$dispatch("49728", new Object[]{this});
                }
                return instance.getFnBytes();
            }

            /**
             * Sets fn; null throws NullPointerException and leaves the stored value alone.
             */
            public Builder setFn(
                    String value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49729")) {
                    return (Builder) change.ipc$dispatch("49729", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setFn2(value);
                return this;
            }

            /**
             * Resets fn to the empty default.
             */
            public Builder clearFn() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49730")) {
                    return (Builder) change.ipc$dispatch("49730", new Object[]{this});
                }
                copyOnWrite();

                instance.clearFn2();
                return this;
            }

            /**
             * Stores fn from UTF-8 bytes, rejecting null or malformed input.
             */
            public Builder setFnBytes(
                    ByteString value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49731")) {
                    return (Builder) change.ipc$dispatch("49731", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setFnBytes2(value);
                return this;
            }

            /**
             * Reads the angle set so far.
             */
            public double getAngle() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49732")) {
                    return (Double) change.ipc$dispatch("49732", new Object[]{this});
                }
                return instance.getAngle();
            }

            /**
             * Stores the angle; -0.0 and 0.0 both end up omitted by writeTo.
             */
            public Builder setAngle(double value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49733")) {
                    return (Builder) change.ipc$dispatch("49733", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setAngle2(value);
                return this;
            }

            /**
             * Resets the angle to 0D.
             */
            public Builder clearAngle() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49734")) {
                    return (Builder) change.ipc$dispatch("49734", new Object[]{this});
                }
                copyOnWrite();

                instance.clearAngle2();
                return this;
            }

            /**
             * Returns the index value held in index_.
             */
            public int getI() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49735")) {
                    return (Integer) change.ipc$dispatch("49735", new Object[]{this});
                }
                return instance.getI();
            }

            /**
             * Stores into index_ through setIndex after copyOnWrite.
             */
            public Builder setI(int value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49736")) {
                    return (Builder) change.ipc$dispatch("49736", new Object[]{this, value});
                }
                copyOnWrite();

                instance.setIndex(value);
                return this;
            }

            /**
             * Clears index_ to 0 via clearIndex.
             */
            public Builder clearI() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49737")) {
                    return (Builder) change.ipc$dispatch("49737", new Object[]{this});
                }
                copyOnWrite();

                instance.clearIndex();
                return this;
            }
        }
    }

    /**
     * Read view of the top-level list of floors, shared by SeatData and its Builder.
     */
    public interface SeatDataOrBuilder extends
            MessageLiteOrBuilder {

        List<FloorSeat> getFloorSeatList();

        FloorSeat getFloorSeat(int index);

        int getFloorSeatCount();
    }

    /**
     * Top-level message: one repeated field of FloorSeat entries, kept in input order. It is the
     * only class here with a parseFrom entry point, and it reaches the other two classes through
     * nested parsing.
     */
    public static final class SeatData extends
            GeneratedMessageLite<SeatData, SeatData.Builder> implements
            SeatDataOrBuilder {
        public static final int FLOORSEAT_FIELD_NUMBER = 1;
        /**
         * Frozen empty instance; it seeds builders and the parser and is what parseFrom starts
         * from.
         */
        private static final SeatData defaultInstance;
        private static volatile Parser<SeatData> PARSER;
        // Hotfix hook; when a patch is installed, calls are routed to it.
        private static transient IpChange ipChange;

        static {
            defaultInstance = new SeatData();
            defaultInstance.makeImmutable();
        }

        /**
         * Starts as the library's shared empty list, which cannot be modified. Each mutator calls
         * ensureFloorSeatsMutable first, which swaps in a modifiable copy on the first change.
         */
        private Internal.ProtobufList<FloorSeat> floorSeats_;

        /**
         * Points at the shared empty list, so creating a message allocates no list until something
         * is added.
         */
        private SeatData() {
            floorSeats_ = emptyProtobufList();
        }

        /**
         * Returns the backing list itself, not a copy. On a built or parsed message MAKE_IMMUTABLE
         * has frozen it, so a caller's add or remove throws UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        public List<FloorSeat> getFloorSeatList() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49652")) {
                return (List<FloorSeat>) change.ipc$dispatch("49652", new Object[]{this});
            }
            return floorSeats_;
        }

        /**
         * Size of the backing list; 0 for an empty or default message.
         */
        public int getFloorSeatCount() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49654")) {
                return (Integer) change.ipc$dispatch("49654", new Object[]{this});
            }
            return floorSeats_.size();
        }

        /**
         * Index must be in 0..count-1; any other index throws IndexOutOfBoundsException from the
         * list.
         */
        public FloorSeat getFloorSeat(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49655")) {
                return (FloorSeat) change.ipc$dispatch("49655", new Object[]{this, index});
            }
            return floorSeats_.get(index);
        }

        /**
         * Copies only when needed. After the first call the list is modifiable and later calls do
         * nothing, so a run of adds copies once.
         */
        private void ensureFloorSeatsMutable() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49657")) {
                change.ipc$dispatch("49657", new Object[]{this});
                return;
            }
            if (!floorSeats_.isModifiable()) {
                floorSeats_ = GeneratedMessageLite.mutableCopy(floorSeats_);
            }
        }

        /**
         * Replaces one element; the index must be in 0..size-1. The null check comes before the
         * copy, so a null leaves the list untouched.
         */
        private void setFloorSeat2(
                int index, FloorSeat value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49658")) {
                change.ipc$dispatch("49658", new Object[]{this, index, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureFloorSeatsMutable();
            floorSeats_.set(index, value);
        }

        /**
         * Stores builderForValue.build(), a finished message. Later edits on that builder go to a
         * copy and do not reach the stored element.
         */
        private void setFloorSeatBuilder(
                int index, FloorSeat.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49659")) {
                change.ipc$dispatch("49659", new Object[]{this, index, builderForValue});
                return;
            }
            ensureFloorSeatsMutable();
            floorSeats_.set(index, builderForValue.build());
        }

        /**
         * Appends at the end. The order of adds is the order in which writeTo emits the floors.
         */
        private void addFloorSeat2(FloorSeat value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49660")) {
                change.ipc$dispatch("49660", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureFloorSeatsMutable();
            floorSeats_.add(value);
        }

        /**
         * Inserts at index and shifts later elements up; index may equal size to append. Example:
         * [A, B] with X inserted at 1 gives [A, X, B].
         */
        private void insertFloorSeat(
                int index, FloorSeat value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49661")) {
                change.ipc$dispatch("49661", new Object[]{this, index, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureFloorSeatsMutable();
            floorSeats_.add(index, value);
        }

        /**
         * Appends the result of build(). This method has no explicit null check, so a null builder
         * fails when build is called on it.
         */
        private void addFloorSeatBuilder(
                FloorSeat.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49662")) {
                change.ipc$dispatch("49662", new Object[]{this, builderForValue});
                return;
            }
            ensureFloorSeatsMutable();
            floorSeats_.add(builderForValue.build());
        }

        /**
         * Inserts a built FloorSeat at index; valid indexes run from 0 to size inclusive.
         */
        private void insertFloorSeatBuilder(
                int index, FloorSeat.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49663")) {
                change.ipc$dispatch("49663", new Object[]{this, index, builderForValue});
                return;
            }
            ensureFloorSeatsMutable();
            floorSeats_.add(index, builderForValue.build());
        }

        /**
         * Appends each element of values in iteration order through the library helper, which
         * rejects null elements with NullPointerException.
         */
        private void addAllFloorSeat2(
                Iterable<? extends FloorSeat> values) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49664")) {
                change.ipc$dispatch("49664", new Object[]{this, values});
                return;
            }
            ensureFloorSeatsMutable();
            AbstractMessageLite.addAll(
                    values, floorSeats_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place. No copy is made, and the
         * next change creates a fresh modifiable list.
         */
        private void clearFloorSeat2() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49665")) {
                change.ipc$dispatch("49665", new Object[]{this});
                return;
            }
            floorSeats_ = emptyProtobufList();
        }

        /**
         * Removes the element and shifts later ones down; the index must be in 0..size-1.
         */
        private void removeFloorSeat2(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49666")) {
                change.ipc$dispatch("49666", new Object[]{this, index});
                return;
            }
            ensureFloorSeatsMutable();
            floorSeats_.remove(index);
        }

        /**
         * Writes each element as field 1 in list order, even a floor whose own fields are all
         * default; an empty list writes nothing. Three floors produce three field-1 entries.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49667")) {
                change.ipc$dispatch("49667", new Object[]{this, output});
                return;
            }
            for (int i = 0; i < floorSeats_.size(); i++) {
                output.a(1, floorSeats_.get(i));
            }
        }

        /**
         * Adds one entry per element, matching the loop in writeTo, and caches the total the same
         * way Seat does, with -1 meaning not yet computed.
         */
        @Override
        public int getSerializedSize() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49668")) {
                return (Integer) change.ipc$dispatch("49668", new Object[]{this});
            }
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < floorSeats_.size(); i++) {
                size += CodedOutputStream
                        .b(1, floorSeats_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Main decoding entry: parses a complete SeatData from the array and throws
         * InvalidProtocolBufferException for malformed data. An empty array yields a message with
         * no floors.
         */
        public static SeatData parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49671")) {
                return (SeatData) change.ipc$dispatch("49671", new Object[]{data});
            }
            return GeneratedMessageLite.parseFrom(defaultInstance, data);
        }

        /**
         * Same dispatch scheme as Seat's; the list field changes the MAKE_IMMUTABLE, VISIT and
         * merge cases.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49683")) {
                return change.ipc$dispatch("49683", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SeatData();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // Freezes the list so a built or parsed SeatData cannot grow through
                // getFloorSeatList; the FloorSeat elements themselves are not touched here.
                case MAKE_IMMUTABLE: {
                    floorSeats_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // With the merge visitor, visitList joins the two lists, this message's floors
                // first and then the other's.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SeatData other = (SeatData) arg1;
                    floorSeats_ = visitor.visitList(floorSeats_, other.floorSeats_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                // Each tag 10 (field 1, wire type 2: 1 << 3 | 2) carries one nested FloorSeat,
                // which is decoded and appended. Repeated occurrences build the list in stream
                // order.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.a();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // The list may still be the frozen shared empty list, so it is
                                    // copied into a modifiable list before the first add.
                                    if (!floorSeats_.isModifiable()) {
                                        floorSeats_ =
                                                GeneratedMessageLite.mutableCopy(floorSeats_);
                                    }
                                    floorSeats_.add(
                                            input.readMessage(FloorSeat.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the failure with the floors decoded so far attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Turns an I/O error into the same wrapped protobuf exception form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Also the fall-through target after a stream merge completes.
                case GET_DEFAULT_INSTANCE: {
                    return defaultInstance;
                }
                // Same lazy, double-checked parser creation as in Seat, locking on SeatData.class.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (SeatData.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<SeatData>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Edits a private copy of SeatData. Every list edit runs copyOnWrite first and then the
         * matching private method on instance.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SeatData, Builder>
                implements
                SeatDataOrBuilder {
            private static transient IpChange $ipChange;

            private Builder() {
                super(defaultInstance);
            }

            /**
             * Wraps the list in an unmodifiable view so callers cannot edit it around copyOnWrite.
             * The view wraps the list object current at call time, so an edit that makes a new
             * copy is not seen through an older view.
             */
            @SuppressWarnings("unchecked")
            public List<FloorSeat> getFloorSeatList() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49874")) {
                    return (List<FloorSeat>) change.ipc$dispatch("49874", new Object[]{this});
                }
                return Collections.unmodifiableList(
                        instance.getFloorSeatList());
            }

            /**
             * Counts floors on the instance being built.
             */
            public int getFloorSeatCount() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49875")) {
                    return (Integer) change.ipc$dispatch("49875", new Object[]{this});
                }
                return instance.getFloorSeatCount();
            }

            /**
             * Reads one floor; index rules follow the list's get.
             */
            public FloorSeat getFloorSeat(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49876")) {
                    return (FloorSeat) change.ipc$dispatch("49876", new Object[]{this, index});
                }
                return instance.getFloorSeat(index);
            }

            /**
             * Replaces a floor; a null value throws NullPointerException after copyOnWrite.
             */
            public Builder setFloorSeat(
                    int index, FloorSeat value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49877")) {
                    return (Builder) change.ipc$dispatch("49877", new Object[]{this, index, value});
                }
                copyOnWrite();
                instance.setFloorSeat2(index, value);
                return this;
            }

            /**
             * Replaces a floor with the built result of the given builder.
             */
            public Builder setFloorSeat(
                    int index, FloorSeat.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49878")) {
                    return (Builder) change.ipc$dispatch("49878", new Object[]{this, index, builderForValue});
                }
                copyOnWrite();
                instance.setFloorSeatBuilder(index, builderForValue);
                return this;
            }

            /**
             * Appends a floor; null throws NullPointerException.
             */
            public Builder addFloorSeat(FloorSeat value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49879")) {
                    return (Builder) change.ipc$dispatch("49879", new Object[]{this, value});
                }
                copyOnWrite();
                instance.addFloorSeat2(value);
                return this;
            }

            /**
             * Inserts at index through insertFloorSeat; index may equal the current count.
             */
            public Builder addFloorSeat(
                    int index, FloorSeat value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49880")) {
                    return (Builder) change.ipc$dispatch("49880", new Object[]{this, index, value});
                }
                copyOnWrite();
                instance.insertFloorSeat(index, value);
                return this;
            }

            /**
             * Appends the floor built from builderForValue.
             */
            public Builder addFloorSeat(
                    FloorSeat.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49881")) {
                    return (Builder) change.ipc$dispatch("49881", new Object[]{this, builderForValue});
                }
                copyOnWrite();
                instance.addFloorSeatBuilder(builderForValue);
                return this;
            }

            /**
             * Inserts the built floor at index, shifting later floors up.
             */
            public Builder addFloorSeat(
                    int index, FloorSeat.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49882")) {
                    return (Builder) change.ipc$dispatch("49882", new Object[]{this, index, builderForValue});
                }
                copyOnWrite();
                instance.insertFloorSeatBuilder(index, builderForValue);
                return this;
            }

            /**
             * Appends all given floors in iteration order.
             */
            public Builder addAllFloorSeat(
                    Iterable<? extends FloorSeat> values) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49883")) {
                    return (Builder) change.ipc$dispatch("49883", new Object[]{this, values});
                }
                copyOnWrite();
                instance.addAllFloorSeat2(values);
                return this;
            }

            /**
             * Replaces the list with the shared empty list.
             */
            public Builder clearFloorSeat() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49884")) {
                    return (Builder) change.ipc$dispatch("49884", new Object[]{this});
                }
                copyOnWrite();
                instance.clearFloorSeat2();
                return this;
            }

            /**
             * Removes one floor; an out-of-range index throws from the list.
             */
            public Builder removeFloorSeat(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49885")) {
                    return (Builder) change.ipc$dispatch("49885", new Object[]{this, index});
                }
                copyOnWrite();
                instance.removeFloorSeat2(index);
                return this;
            }
        }
    }

    /**
     * getSeatListList, getSeatList and getSeatListCount all read the same repeated seats field,
     * field 2.
     */
    public interface FloorSeatOrBuilder extends
            MessageLiteOrBuilder {

        long getFloorId();

        List<Seat> getSeatListList();

        Seat getSeatList(int index);

        int getSeatListCount();
    }

    /**
     * Middle level: a floor id in field 1 and a repeated list of Seat in field 2. Its writeTo and
     * merge combine the scalar pattern of Seat with the list pattern of SeatData.
     */
    public static final class FloorSeat extends
            GeneratedMessageLite<FloorSeat, FloorSeat.Builder> implements
            FloorSeatOrBuilder {
        public static final int FLOORID_FIELD_NUMBER = 1;
        public static final int SEATLIST_FIELD_NUMBER = 2;
        private static final FloorSeat defaultInstance;
        private static volatile Parser<FloorSeat> PARSER;
        // Hotfix hook; when a patch is installed, calls are routed to it.
        private static transient IpChange ipChange;

        static {
            defaultInstance = new FloorSeat();
            defaultInstance.makeImmutable();
        }

        /**
         * Or-ed with the other message's bits during a merge visit.
         */
        private int bitField;
        /**
         * Floor id; 0L means unset and is not written.
         */
        private long floorId_;
        /**
         * Seats on this floor in stream or insertion order. Like SeatData's list, it starts as the
         * shared empty list and is copied on first change.
         */
        private Internal.ProtobufList<Seat> seats_;

        /**
         * Only the list needs setting here; floorId_ and bitField start at 0 by Java default.
         */
        private FloorSeat() {
            seats_ = emptyProtobufList();
        }

        /**
         * Returns the floor id; 0L when field 1 was absent.
         */
        public long getFloorId() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49305")) {
                return (Long) change.ipc$dispatch("49305", new Object[]{this});
            }
            return floorId_;
        }

        /**
         * Writes the floor id in place; Builder.setFloorId calls it after copyOnWrite.
         */
        private void setFloorId4(long value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49338")) {
                change.ipc$dispatch("49338", new Object[]{this, value});
                return;
            }

            floorId_ = value;
        }

        /**
         * Resets the floor id to 0L so writeTo omits it.
         */
        private void clearFloorId4() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49367")) {
                change.ipc$dispatch("49367", new Object[]{this});
                return;
            }

            floorId_ = 0L;
        }

        /**
         * Returns the backing list itself. After MAKE_IMMUTABLE it is frozen, so edits through it
         * throw UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        public List<Seat> getSeatListList() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49374")) {
                return (List<Seat>) change.ipc$dispatch("49374", new Object[]{this});
            }
            return seats_;
        }

        /**
         * Number of seats on this floor; 0 for the default instance.
         */
        public int getSeatListCount() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49395")) {
                return (Integer) change.ipc$dispatch("49395", new Object[]{this});
            }
            return seats_.size();
        }

        /**
         * Index must be in 0..count-1.
         */
        public Seat getSeatList(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49401")) {
                return (Seat) change.ipc$dispatch("49401", new Object[]{this, index});
            }
            return seats_.get(index);
        }

        /**
         * Makes seats_ modifiable once; later calls find it modifiable and skip the copy.
         */
        private void ensureSeatsMutable() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49438")) {
                change.ipc$dispatch("49438", new Object[]{this});
                return;
            }
            if (!seats_.isModifiable()) {
                seats_ = GeneratedMessageLite.mutableCopy(seats_);
            }
        }

        /**
         * Replaces one seat after the null check; the index must be in 0..size-1.
         */
        private void setSeat(
                int index, Seat value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49449")) {
                change.ipc$dispatch("49449", new Object[]{this, index, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSeatsMutable();
            seats_.set(index, value);
        }

        /**
         * Stores the Seat built from the builder, not the builder itself.
         */
        private void setSeatBuilder(
                int index, Seat.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49459")) {
                change.ipc$dispatch("49459", new Object[]{this, index, builderForValue});
                return;
            }
            ensureSeatsMutable();
            seats_.set(index, builderForValue.build());
        }

        /**
         * Appends a seat; null is refused before the list is copied.
         */
        private void addSeat(Seat value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49466")) {
                change.ipc$dispatch("49466", new Object[]{this, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSeatsMutable();
            seats_.add(value);
        }

        /**
         * Inserts at index; for [A, B], inserting X at 0 gives [X, A, B].
         */
        private void insertSeat(
                int index, Seat value) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49473")) {
                change.ipc$dispatch("49473", new Object[]{this, index, value});
                return;
            }
            if (value == null) {
                throw new NullPointerException();
            }
            ensureSeatsMutable();
            seats_.add(index, value);
        }

        /**
         * Appends builderForValue.build(); a null builder fails on that call.
         */
        private void addSeatBuilder(
                Seat.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49482")) {
                change.ipc$dispatch("49482", new Object[]{this, builderForValue});
                return;
            }
            ensureSeatsMutable();
            seats_.add(builderForValue.build());
        }

        /**
         * Inserts a built seat at index, where index may equal size.
         */
        private void insertSeatBuilder(
                int index, Seat.Builder builderForValue) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49489")) {
                change.ipc$dispatch("49489", new Object[]{this, index, builderForValue});
                return;
            }
            ensureSeatsMutable();
            seats_.add(index, builderForValue.build());
        }

        /**
         * Appends every seat from values in iteration order.
         */
        private void addAllSeats(
                Iterable<? extends Seat> values) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49499")) {
                change.ipc$dispatch("49499", new Object[]{this, values});
                return;
            }
            ensureSeatsMutable();
            AbstractMessageLite.addAll(
                    values, seats_);
        }

        /**
         * Resets to the shared empty list without copying.
         */
        private void clearSeats() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49505")) {
                change.ipc$dispatch("49505", new Object[]{this});
                return;
            }
            seats_ = emptyProtobufList();
        }

        /**
         * Removes the seat at index and shifts later ones down.
         */
        private void removeSeat(int index) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49510")) {
                change.ipc$dispatch("49510", new Object[]{this, index});
                return;
            }
            ensureSeatsMutable();
            seats_.remove(index);
        }

        /**
         * Writes the floor id first, when it is non-zero, and then every seat as field 2 in list
         * order, so a floor with id 0 and no seats writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49518")) {
                change.ipc$dispatch("49518", new Object[]{this, output});
                return;
            }
            if (floorId_ != 0L) {
                output.a(1, floorId_);
            }
            for (int i = 0; i < seats_.size(); i++) {
                output.a(2, seats_.get(i));
            }
        }

        /**
         * Sums the floor id entry, when present, and one entry per seat, then caches the total.
         */
        @Override
        public int getSerializedSize() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49531")) {
                return (Integer) change.ipc$dispatch("49531", new Object[]{this});
            }
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (floorId_ != 0L) {
                size += CodedOutputStream
                        .c(1, floorId_);
            }
            for (int i = 0; i < seats_.size(); i++) {
                size += CodedOutputStream
                        .b(2, seats_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Dispatch for FloorSeat, structured like SeatData's but with the extra scalar field and
         * the bitField merge.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49589")) {
                return change.ipc$dispatch("49589", new Object[]{this, method, arg0, arg1});
            }
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new FloorSeat();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                // Freezes the seat list; the Seat elements are not changed here.
                case MAKE_IMMUTABLE: {
                    seats_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // With the merge visitor, a non-zero floor id in the other message replaces this
                // one, and the other's seats are added after this message's.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    FloorSeat other = (FloorSeat) arg1;
                    floorId_ = visitor.visitLong(floorId_ != 0L, floorId_,
                            other.floorId_ != 0L, other.floorId_);
                    seats_ = visitor.visitList(seats_, other.seats_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        // Only for merges: the other message's bits are or-ed in, so a bit set on
                        // either side stays set.
                        bitField |= other.bitField;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.a();
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                default: {
                                    if (!input.b(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with wire type 0; a later occurrence replaces
                                // an earlier one.
                                case 8: {
                                    floorId_ = input.d();
                                    break;
                                }
                                // Tag 18 is field 2, length-delimited (2 << 3 | 2). Each
                                // occurrence decodes one Seat through Seat.parser() and appends it
                                // after the list has been made modifiable.
                                case 18: {
                                    if (!seats_.isModifiable()) {
                                        seats_ =
                                                GeneratedMessageLite.mutableCopy(seats_);
                                    }
                                    seats_.add(
                                            input.readMessage(Seat.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly read floor to the wrapped exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Converts a plain I/O failure into the wrapped protobuf exception.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Also reached by fall-through when a stream merge ends.
                case GET_DEFAULT_INSTANCE: {
                    return defaultInstance;
                }
                // Lazily builds one shared parser under the FloorSeat.class lock.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (FloorSeat.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<FloorSeat>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * SeatData uses this to decode each nested floor; all callers share the one parser.
         */
        @SuppressWarnings("unchecked")
        public static Parser<FloorSeat> parser() {
            IpChange change = ipChange;
            if (AndroidInstantRuntime.support(change, "49593")) {
                return (Parser<FloorSeat>) change.ipc$dispatch("49593", new Object[0]);
            }
            return defaultInstance.getParserForType();
        }

        /**
         * Mutable front end for FloorSeat; each change runs copyOnWrite and then a private
         * mutator, so a built floor keeps its values.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        FloorSeat, Builder>
                implements
                FloorSeatOrBuilder {
            private static transient IpChange $ipChange;

            private Builder() {
                super(defaultInstance);
            }

            /**
             * Reads the floor id set so far.
             */
            public long getFloorId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49607")) {
                    return (Long) change.ipc$dispatch("49607", new Object[]{this});
                }
                return instance.getFloorId();
            }

            /**
             * Sets the floor id on the builder's own copy.
             */
            public Builder setFloorId(long value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49608")) {
                    return (Builder) change.ipc$dispatch("49608", new Object[]{this, value});
                }
                copyOnWrite();
                instance.setFloorId4(value);
                return this;
            }

            /**
             * Resets the floor id to 0L.
             */
            public Builder clearFloorId() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49609")) {
                    return (Builder) change.ipc$dispatch("49609", new Object[]{this});
                }
                copyOnWrite();
                instance.clearFloorId4();
                return this;
            }

            /**
             * Returns a read-only view over the current seat list; edits must go through the
             * builder.
             */
            @SuppressWarnings("unchecked")
            public List<Seat> getSeatListList() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49610")) {
                    return (List<Seat>) change.ipc$dispatch("49610", new Object[]{this});
                }
                return Collections.unmodifiableList(
                        instance.getSeatListList());
            }

            /**
             * Counts seats on the instance being built.
             */
            public int getSeatListCount() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49611")) {
                    return (Integer) change.ipc$dispatch("49611", new Object[]{this});
                }
                return instance.getSeatListCount();
            }

            /**
             * Returns the seat at index from the builder's instance.
             */
            public Seat getSeatList(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49612")) {
                    return (Seat) change.ipc$dispatch("49612", new Object[]{this, index});
                }
                return instance.getSeatList(index);
            }

            /**
             * Replaces one seat; null throws after copyOnWrite.
             */
            public Builder setSeatList(
                    int index, Seat value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49613")) {
                    return (Builder) change.ipc$dispatch("49613", new Object[]{this, index, value});
                }
                copyOnWrite();
                instance.setSeat(index, value);
                return this;
            }

            /**
             * Replaces one seat with the result of builderForValue.build().
             */
            public Builder setSeatList(
                    int index, Seat.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49614")) {
                    return (Builder) change.ipc$dispatch("49614", new Object[]{this, index, builderForValue});
                }
                copyOnWrite();
                instance.setSeatBuilder(index, builderForValue);
                return this;
            }

            /**
             * Appends a seat to the floor.
             */
            public Builder addSeatList(Seat value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49615")) {
                    return (Builder) change.ipc$dispatch("49615", new Object[]{this, value});
                }
                copyOnWrite();
                instance.addSeat(value);
                return this;
            }

            /**
             * Inserts a seat at index, shifting later ones up.
             */
            public Builder addSeatList(
                    int index, Seat value) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49616")) {
                    return (Builder) change.ipc$dispatch("49616", new Object[]{this, index, value});
                }
                copyOnWrite();
                instance.insertSeat(index, value);
                return this;
            }

            /**
             * Appends the seat built from the given builder.
             */
            public Builder addSeatList(
                    Seat.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49617")) {
                    return (Builder) change.ipc$dispatch("49617", new Object[]{this, builderForValue});
                }
                copyOnWrite();
                instance.addSeatBuilder(builderForValue);
                return this;
            }

            /**
             * Inserts the built seat at index.
             */
            public Builder addSeatList(
                    int index, Seat.Builder builderForValue) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49618")) {
                    return (Builder) change.ipc$dispatch("49618", new Object[]{this, index, builderForValue});
                }
                copyOnWrite();
                instance.insertSeatBuilder(index, builderForValue);
                return this;
            }

            /**
             * Appends all seats from values in order.
             */
            public Builder addAllSeatList(
                    Iterable<? extends Seat> values) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49619")) {
                    return (Builder) change.ipc$dispatch("49619", new Object[]{this, values});
                }
                copyOnWrite();
                instance.addAllSeats(values);
                return this;
            }

            /**
             * Swaps in the shared empty list.
             */
            public Builder clearSeatList() {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49620")) {
                    return (Builder) change.ipc$dispatch("49620", new Object[]{this});
                }
                copyOnWrite();
                instance.clearSeats();
                return this;
            }

            /**
             * Removes the seat at index; an out-of-range index throws from the list.
             */
            public Builder removeSeatList(int index) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "49621")) {
                    return (Builder) change.ipc$dispatch("49621", new Object[]{this, index});
                }
                copyOnWrite();
                instance.removeSeat(index);
                return this;
            }
        }
    }

}
