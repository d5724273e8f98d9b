/*
 * Holds one protocol-buffers lite message: five optional sub-messages, eleven repeated message
 * lists, and six scalar fields (name, payload, extra, enabled, startTime, endTime), with the wire
 * format coded by hand. The Builder edits a private Profile instance through copyOnWrite and then
 * calls the static add and set helpers, which reject null and set presence bits in bitField0_.
 * writeTo and getSerializedSize read those bits to choose which optional fields to emit, and both
 * visit the fields in the same order. dynamicMethod answers the library's requests: creating
 * instances and builders, freezing lists, merging two messages, and parsing a stream tag by tag.
 * fromBytes is the entry point from raw bytes.
 */
package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

public final class Profile extends GeneratedMessageLite<Profile, Profile.Builder> implements ConfigOrBuilder3 {
    /**
     * Shared prototype used by both Builder constructors, by GET_PARSER and by fromBytes. The
     * static block freezes it, so its lists must be copied before anything is added to them.
     */
    public static final Profile DEFAULT_INSTANCE = new Profile();
    /**
     * Created lazily under a lock in GET_PARSER. The field is volatile so that a thread taking the
     * unlocked fast path never sees a partly built parser.
     */
    public static volatile Parser<Profile> PARSER;
    // presence bits of the optional fields
    public int bitField0_;
    /**
     * The five singular message fields may stay null while their bit is clear. writeTo and
     * getSerializedSize replace a null with the type's DEFAULT_INSTANCE, so a set bit with a null
     * field still emits an empty message.
     */
    public Meta meta_;
    public Flags capabilities_;
    public Header header_;
    public LocationRequest2 locationRequest_;
    public Counter battery_;
    /**
     * Every list starts as the library's shared empty list, which is not modifiable. The matching
     * ensure...Mutable method swaps in a private copy before the first add.
     */
    public Internal.ProtobufList<GpsFix> items_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<Chunk> groups_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<Settings2> tags_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<Label> labels_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<Names> sections_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * The presence of a value, not its contents, decides whether it is written. A payload that has
     * been set to empty still goes out as field 10 with length 0.
     */
    public ByteString payload_ = ByteString.EMPTY;
    public String name_ = "";
    public boolean enabled_;
    public ByteString extra_ = ByteString.EMPTY;
    /**
     * The start and end times are encoded as uint64. A negative long therefore takes the full ten
     * varint bytes on the wire.
     */
    public long startTime_;
    public long endTime_;
    public Internal.ProtobufList<SensorReading> records_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<Config> blocks_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<DataPacket> options_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<MetricSample> parts_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<Extension> extensions_ = GeneratedMessageLite.emptyProtobufList();
    public Internal.ProtobufList<Item> routes_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Every mutator runs copyOnWrite, from the library base builder, before touching
     * this.instance. After that it hands off to the static helper, so the null checks and presence
     * bits are handled in one place for both the builder and the parser.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Profile, Builder> implements ConfigOrBuilder3 {
        public Builder() {
            super(Profile.DEFAULT_INSTANCE);
        }

        /**
         * NEW_BUILDER in dynamicMethod creates builders through this constructor, passing null.
         * Like the no-argument form, it starts from DEFAULT_INSTANCE.
         */
        public Builder(ConfigOrBuilder2 x0) {
            super(Profile.DEFAULT_INSTANCE);
        }

        /**
         * A null value throws NullPointerException from Profile.addItems. copyOnWrite has already
         * run by then, but the list is left unchanged.
         */
        public Builder addItems(GpsFix value) {
            copyOnWrite();
            Profile.addItems((Profile) this.instance, (GpsFix) value);
            return this;
        }

        /**
         * Appends in iteration order. Any check for null elements is left to
         * AbstractMessageLite.addAll.
         */
        public Builder addAllItems(Iterable<? extends GpsFix> values) {
            copyOnWrite();
            Profile.addAllItems((Profile) this.instance, values);
            return this;
        }

        public Builder addGroups(Chunk value) {
            copyOnWrite();
            Profile.addGroups((Profile) this.instance, (Chunk) value);
            return this;
        }

        public Builder addAllGroups(Iterable<? extends Chunk> values) {
            copyOnWrite();
            Profile.addAllGroups((Profile) this.instance, values);
            return this;
        }

        public Builder addTags(Settings2 value) {
            copyOnWrite();
            Profile.addTags((Profile) this.instance, (Settings2) value);
            return this;
        }

        public Builder addAllTags(Iterable<? extends Settings2> values) {
            copyOnWrite();
            Profile.addAllTags((Profile) this.instance, values);
            return this;
        }

        public Builder addLabels(Label value) {
            copyOnWrite();
            Profile.addLabels((Profile) this.instance, (Label) value);
            return this;
        }

        public Builder addAllLabels(Iterable<? extends Label> values) {
            copyOnWrite();
            Profile.addAllLabels((Profile) this.instance, values);
            return this;
        }

        public Builder addSections(Names value) {
            copyOnWrite();
            Profile.addSections((Profile) this.instance, (Names) value);
            return this;
        }

        public Builder addAllSections(Iterable<? extends Names> values) {
            copyOnWrite();
            Profile.addAllSections((Profile) this.instance, values);
            return this;
        }

        /**
         * Replaces any earlier capabilities outright. Unlike parsing, there is no merge here.
         */
        public Builder setCapabilities(Flags value) {
            copyOnWrite();
            Profile.setCapabilities((Profile) this.instance, (Flags) value);
            return this;
        }

        /**
         * Sets field 8 and bit 4. A later call overwrites the earlier value.
         */
        public Builder setBattery(Counter value) {
            copyOnWrite();
            Profile.setBattery((Profile) this.instance, (Counter) value);
            return this;
        }

        /**
         * Writes the field directly instead of through a static helper. Bit 64 makes field 12 be
         * written even when the value is 0.
         */
        public Builder setEndTime(long value) {
            copyOnWrite();
            ((Profile) this.instance).bitField0_ |= 64;
            ((Profile) this.instance).endTime_ = value;
            return this;
        }

        public Builder addRecords(SensorReading value) {
            copyOnWrite();
            Profile.addRecords((Profile) this.instance, value);
            return this;
        }

        public Builder addAllRecords(Iterable<? extends SensorReading> values) {
            copyOnWrite();
            Profile.addAllRecords((Profile) this.instance, values);
            return this;
        }

        /**
         * Bit 512 gates field 16, so false is still serialized, as a varint 0, once this has been
         * called.
         */
        public Builder setEnabled(boolean value) {
            copyOnWrite();
            ((Profile) this.instance).bitField0_ |= 512;
            ((Profile) this.instance).enabled_ = value;
            return this;
        }

        public Builder addBlocks(Config value) {
            copyOnWrite();
            Profile.addBlocks((Profile) this.instance, value);
            return this;
        }

        public Builder addAllBlocks(Iterable<? extends Config> values) {
            copyOnWrite();
            Profile.addAllBlocks((Profile) this.instance, values);
            return this;
        }

        public Builder addOptions(DataPacket value) {
            copyOnWrite();
            Profile.addOptions((Profile) this.instance, (DataPacket) value);
            return this;
        }

        public Builder addAllOptions(Iterable<? extends DataPacket> values) {
            copyOnWrite();
            Profile.addAllOptions((Profile) this.instance, values);
            return this;
        }

        public Builder addParts(MetricSample value) {
            copyOnWrite();
            Profile.addParts((Profile) this.instance, (MetricSample) value);
            return this;
        }

        public Builder addAllParts(Iterable<? extends MetricSample> values) {
            copyOnWrite();
            Profile.addAllParts((Profile) this.instance, values);
            return this;
        }

        /**
         * Sets field 20 and bit 1024. The value must not be null.
         */
        public Builder setLocationRequest(LocationRequest2 value) {
            copyOnWrite();
            Profile.setLocationRequest((Profile) this.instance, (LocationRequest2) value);
            return this;
        }

        public Builder addRoutes(Item value) {
            copyOnWrite();
            Profile.addRoutes((Profile) this.instance, (Item) value);
            return this;
        }

        public Builder addAllRoutes(Iterable<? extends Item> values) {
            copyOnWrite();
            Profile.addAllRoutes((Profile) this.instance, values);
            return this;
        }
    }

    static {
        // Runs MAKE_IMMUTABLE on the shared default, which freezes all of its lists. Any later add
        // through the default's lists must first make a copy.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the live list with no copy. Once MAKE_IMMUTABLE has run, the list rejects changes,
     * so it can only be changed through addItems on a mutable instance.
     */
    public List<GpsFix> getItems() {
        return this.items_;
    }

    /**
     * On a fresh Profile, the first add finds the shared empty list unmodifiable and replaces it
     * with mutableCopy. Later adds find a modifiable list and append in place. The frozen original
     * is never written to.
     */
    public final void ensureItemsMutable() {
        if (!this.items_.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
        }
    }

    /**
     * Static and given the target explicitly so that both the Builder and other code can apply it
     * to any instance. The null check comes before ensureItemsMutable, so a rejected call does not
     * replace the list.
     */
    public static void addItems(Profile profile, GpsFix value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureItemsMutable();
        profile.items_.add(value);
    }

    /**
     * Makes the list mutable first, because addAll appends into the list that is passed to it.
     */
    public static void addAllItems(Profile profile, Iterable<? extends GpsFix> values) {
        profile.ensureItemsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.items_);
    }

    /**
     * Repeated field 2. It is written once per element, in list order.
     */
    public List<Chunk> getGroups() {
        return this.groups_;
    }

    /**
     * Same copy-before-write rule as ensureItemsMutable, applied to groups_.
     */
    public final void ensureGroupsMutable() {
        if (!this.groups_.isModifiable()) {
            this.groups_ = GeneratedMessageLite.mutableCopy(this.groups_);
        }
    }

    /**
     * Rejects null before touching the list, then appends one Chunk.
     */
    public static void addGroups(Profile profile, Chunk value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureGroupsMutable();
        profile.groups_.add(value);
    }

    public static void addAllGroups(Profile profile, Iterable<? extends Chunk> values) {
        profile.ensureGroupsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.groups_);
    }

    /**
     * Repeated field 3. While parsing, elements are read with Settings2.getParser().
     */
    public List<Settings2> getTags() {
        return this.tags_;
    }

    /**
     * Copies the tags list on its first change, so the frozen shared list stays untouched.
     */
    public final void ensureTagsMutable() {
        if (!this.tags_.isModifiable()) {
            this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
        }
    }

    /**
     * Appends one Settings2 after the null check.
     */
    public static void addTags(Profile profile, Settings2 value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureTagsMutable();
        profile.tags_.add(value);
    }

    public static void addAllTags(Profile profile, Iterable<? extends Settings2> values) {
        profile.ensureTagsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.tags_);
    }

    /**
     * Repeated field 4, read while parsing by the case for tag 34.
     */
    public List<Label> getLabels() {
        return this.labels_;
    }

    /**
     * Copies the labels list on its first change, following the same pattern as the other lists.
     */
    public final void ensureLabelsMutable() {
        if (!this.labels_.isModifiable()) {
            this.labels_ = GeneratedMessageLite.mutableCopy(this.labels_);
        }
    }

    /**
     * Appends one Label after the null check.
     */
    public static void addLabels(Profile profile, Label value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureLabelsMutable();
        profile.labels_.add(value);
    }

    public static void addAllLabels(Profile profile, Iterable<? extends Label> values) {
        profile.ensureLabelsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.labels_);
    }

    /**
     * Repeated field 6. In writeTo it sits between header (5) and capabilities (7), because fields
     * are written in field-number order.
     */
    public List<Names> getSections() {
        return this.sections_;
    }

    /**
     * Copies the sections list on its first change.
     */
    public final void ensureSectionsMutable() {
        if (!this.sections_.isModifiable()) {
            this.sections_ = GeneratedMessageLite.mutableCopy(this.sections_);
        }
    }

    /**
     * Appends one Names after the null check.
     */
    public static void addSections(Profile profile, Names value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureSectionsMutable();
        profile.sections_.add(value);
    }

    public static void addAllSections(Profile profile, Iterable<? extends Names> values) {
        profile.ensureSectionsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.sections_);
    }

    /**
     * Setting capabilities also sets bit 2. Without the bit, writeTo and getSerializedSize would
     * skip field 7 even though the field is non-null.
     */
    public static void setCapabilities(Profile profile, Flags value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.capabilities_ = value;
        profile.bitField0_ |= 2;
    }

    /**
     * Sets field 8 and bit 4. A later call replaces the earlier value.
     */
    public static void setBattery(Profile profile, Counter value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.battery_ = value;
        profile.bitField0_ |= 4;
    }

    /**
     * Bit 8. VISIT passes the has-flags of both messages, so the visitor can tell a set empty name
     * from one that was never set.
     */
    public boolean hasName() {
        return (this.bitField0_ & 8) == 8;
    }

    /**
     * Bit 16, field 10.
     */
    public boolean hasPayload() {
        return (this.bitField0_ & 16) == 16;
    }

    /**
     * Bit 32, field 11.
     */
    public boolean hasStartTime() {
        return (this.bitField0_ & 32) == 32;
    }

    /**
     * Bit 64, field 12. The bit is set either by setEndTime or while parsing tag 96.
     */
    public boolean hasEndTime() {
        return (this.bitField0_ & 64) == 64;
    }

    /**
     * Bit 256, field 14.
     */
    public boolean hasExtra() {
        return (this.bitField0_ & 256) == 256;
    }

    /**
     * Repeated field 15, parsed from tag 122.
     */
    public List<SensorReading> getRecords() {
        return this.records_;
    }

    /**
     * Copies the records list on its first change.
     */
    public final void ensureRecordsMutable() {
        if (!this.records_.isModifiable()) {
            this.records_ = GeneratedMessageLite.mutableCopy(this.records_);
        }
    }

    /**
     * Appends one SensorReading after the null check.
     */
    public static void addRecords(Profile profile, SensorReading value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureRecordsMutable();
        profile.records_.add(value);
    }

    public static void addAllRecords(Profile profile, Iterable<? extends SensorReading> values) {
        profile.ensureRecordsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.records_);
    }

    /**
     * Bit 512, field 16. It is set by setEnabled or while parsing tag 128.
     */
    public boolean hasEnabled() {
        return (this.bitField0_ & 512) == 512;
    }

    /**
     * Repeated field 17, parsed from tag 138.
     */
    public List<Config> getBlocks() {
        return this.blocks_;
    }

    /**
     * Copies the blocks list on its first change.
     */
    public final void ensureBlocksMutable() {
        if (!this.blocks_.isModifiable()) {
            this.blocks_ = GeneratedMessageLite.mutableCopy(this.blocks_);
        }
    }

    /**
     * Appends one Config after the null check.
     */
    public static void addBlocks(Profile profile, Config value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureBlocksMutable();
        profile.blocks_.add(value);
    }

    public static void addAllBlocks(Profile profile, Iterable<? extends Config> values) {
        profile.ensureBlocksMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.blocks_);
    }

    /**
     * Repeated field 18, parsed from tag 146.
     */
    public List<DataPacket> getOptions() {
        return this.options_;
    }

    /**
     * Copies the options list on its first change.
     */
    public final void ensureOptionsMutable() {
        if (!this.options_.isModifiable()) {
            this.options_ = GeneratedMessageLite.mutableCopy(this.options_);
        }
    }

    /**
     * Appends one DataPacket after the null check.
     */
    public static void addOptions(Profile profile, DataPacket value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureOptionsMutable();
        profile.options_.add(value);
    }

    public static void addAllOptions(Profile profile, Iterable<? extends DataPacket> values) {
        profile.ensureOptionsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.options_);
    }

    /**
     * Repeated field 19, parsed from tag 154.
     */
    public List<MetricSample> getParts() {
        return this.parts_;
    }

    /**
     * Copies the parts list on its first change.
     */
    public final void ensurePartsMutable() {
        if (!this.parts_.isModifiable()) {
            this.parts_ = GeneratedMessageLite.mutableCopy(this.parts_);
        }
    }

    /**
     * Appends one MetricSample after the null check.
     */
    public static void addParts(Profile profile, MetricSample value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensurePartsMutable();
        profile.parts_.add(value);
    }

    public static void addAllParts(Profile profile, Iterable<? extends MetricSample> values) {
        profile.ensurePartsMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.parts_);
    }

    /**
     * When locationRequest_ is unset this returns the default instance, never null, so writeTo can
     * pass it straight on.
     */
    public LocationRequest2 getLocationRequest() {
        return this.locationRequest_ == null ? LocationRequest2.DEFAULT_INSTANCE : this.locationRequest_;
    }

    /**
     * Sets field 20 and bit 1024. While parsing, a second occurrence is merged instead of
     * replaced.
     */
    public static void setLocationRequest(Profile profile, LocationRequest2 value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.locationRequest_ = value;
        profile.bitField0_ |= 1024;
    }

    /**
     * Repeated field 22, parsed from tag 178 with Item.getParser().
     */
    public List<Item> getRoutes() {
        return this.routes_;
    }

    /**
     * Copies the routes list on its first change.
     */
    public final void ensureRoutesMutable() {
        if (!this.routes_.isModifiable()) {
            this.routes_ = GeneratedMessageLite.mutableCopy(this.routes_);
        }
    }

    /**
     * Appends one Item after the null check.
     */
    public static void addRoutes(Profile profile, Item value) {
        if (value == null) {
            throw new NullPointerException();
        }
        profile.ensureRoutesMutable();
        profile.routes_.add(value);
    }

    public static void addAllRoutes(Profile profile, Iterable<? extends Item> values) {
        profile.ensureRoutesMutable();
        AbstractMessageLite.addAll((Iterable) values, profile.routes_);
    }

    /**
     * Emits fields in ascending field-number order, 1 through 22. Each list element becomes its
     * own tag-and-length record, so an empty list writes nothing. Optional fields are written only
     * when their presence bit is set. The field list and order here must match getSerializedSize,
     * which a parent message relies on when it writes this message's length prefix.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        int i;
        for (i = 0; i < this.items_.size(); i++) {
            output.writeMessage(1, (MessageLite) this.items_.get(i));
        }
        for (i = 0; i < this.groups_.size(); i++) {
            output.writeMessage(2, (MessageLite) this.groups_.get(i));
        }
        for (i = 0; i < this.tags_.size(); i++) {
            output.writeMessage(3, (MessageLite) this.tags_.get(i));
        }
        for (i = 0; i < this.labels_.size(); i++) {
            output.writeMessage(4, (MessageLite) this.labels_.get(i));
        }
        if ((this.bitField0_ & 1) == 1) {
            // With bit 1 set and header_ null, this writes the two bytes 42 and 0, an empty field
            // 5.
            output.writeMessage(5, this.header_ == null ? Header.DEFAULT_INSTANCE : this.header_);
        }
        for (i = 0; i < this.sections_.size(); i++) {
            output.writeMessage(6, (MessageLite) this.sections_.get(i));
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeMessage(7, this.capabilities_ == null ? Flags.DEFAULT_INSTANCE : this.capabilities_);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeMessage(8, this.battery_ == null ? Counter.DEFAULT_INSTANCE : this.battery_);
        }
        if ((this.bitField0_ & 8) == 8) {
            // Written as a length-prefixed UTF-8 string.
            output.writeString(9, this.name_);
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeBytes(10, this.payload_);
        }
        if ((this.bitField0_ & 32) == 32) {
            // For example, startTime_ = 1 costs two bytes (tag 88 and value 1), while startTime_ =
            // -1 costs eleven bytes (tag plus a ten-byte varint).
            output.writeUInt64(11, this.startTime_);
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeUInt64(12, this.endTime_);
        }
        if ((this.bitField0_ & 128) == 128) {
            output.writeMessage(13, this.meta_ == null ? Meta.DEFAULT_INSTANCE : this.meta_);
        }
        if ((this.bitField0_ & 256) == 256) {
            output.writeBytes(14, this.extra_);
        }
        for (i = 0; i < this.records_.size(); i++) {
            output.writeMessage(15, (MessageLite) this.records_.get(i));
        }
        if ((this.bitField0_ & 512) == 512) {
            // Field 16's tag needs two varint bytes, because 16 << 3 = 128 is above 127.
            output.writeBool(16, this.enabled_);
        }
        for (i = 0; i < this.blocks_.size(); i++) {
            output.writeMessage(17, (MessageLite) this.blocks_.get(i));
        }
        for (i = 0; i < this.options_.size(); i++) {
            output.writeMessage(18, (MessageLite) this.options_.get(i));
        }
        for (i = 0; i < this.parts_.size(); i++) {
            output.writeMessage(19, (MessageLite) this.parts_.get(i));
        }
        if ((this.bitField0_ & 1024) == 1024) {
            // getLocationRequest already falls back to the default instance, so no null check is
            // needed here.
            output.writeMessage(20, getLocationRequest());
        }
        for (i = 0; i < this.extensions_.size(); i++) {
            output.writeMessage(21, (MessageLite) this.extensions_.get(i));
        }
        for (i = 0; i < this.routes_.size(); i++) {
            output.writeMessage(22, (MessageLite) this.routes_.get(i));
        }
        // Appended last, so fields kept by parseUnknownField are written back out after the known
        // ones.
        this.unknownFields.writeTo(output);
    }

    /**
     * The cache holds -1 until the first call. After that the computed total is returned at once.
     * Each repeated element adds its tag size, its length-varint size and its own size. For
     * example, one item of 5 bytes adds 1 + 1 + 5 = 7.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.items_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, (MessageLite) this.items_.get(i));
        }
        for (int i2 = 0; i2 < this.groups_.size(); i2++) {
            size += CodedOutputStream.computeMessageSize(2, (MessageLite) this.groups_.get(i2));
        }
        for (int i3 = 0; i3 < this.tags_.size(); i3++) {
            size += CodedOutputStream.computeMessageSize(3, (MessageLite) this.tags_.get(i3));
        }
        // Declared outside the loops so that the remaining lists can reuse one counter.
        int i4;
        for (i4 = 0; i4 < this.labels_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(4, (MessageLite) this.labels_.get(i4));
        }
        if ((this.bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeMessageSize(5, this.header_ == null ? Header.DEFAULT_INSTANCE : this.header_);
        }
        for (i4 = 0; i4 < this.sections_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(6, (MessageLite) this.sections_.get(i4));
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(7, this.capabilities_ == null ? Flags.DEFAULT_INSTANCE : this.capabilities_);
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(8, this.battery_ == null ? Counter.DEFAULT_INSTANCE : this.battery_);
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeStringSize(9, this.name_);
        }
        if ((this.bitField0_ & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(10, this.payload_);
        }
        if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeUInt64Size(11, this.startTime_);
        }
        if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeUInt64Size(12, this.endTime_);
        }
        if ((this.bitField0_ & 128) == 128) {
            size += CodedOutputStream.computeMessageSize(13, this.meta_ == null ? Meta.DEFAULT_INSTANCE : this.meta_);
        }
        if ((this.bitField0_ & 256) == 256) {
            size += CodedOutputStream.computeBytesSize(14, this.extra_);
        }
        for (i4 = 0; i4 < this.records_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(15, (MessageLite) this.records_.get(i4));
        }
        if ((this.bitField0_ & 512) == 512) {
            size += CodedOutputStream.computeBoolSize(16, this.enabled_);
        }
        for (i4 = 0; i4 < this.blocks_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(17, (MessageLite) this.blocks_.get(i4));
        }
        for (i4 = 0; i4 < this.options_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(18, (MessageLite) this.options_.get(i4));
        }
        for (i4 = 0; i4 < this.parts_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(19, (MessageLite) this.parts_.get(i4));
        }
        if ((this.bitField0_ & 1024) == 1024) {
            size += CodedOutputStream.computeMessageSize(20, getLocationRequest());
        }
        for (i4 = 0; i4 < this.extensions_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(21, (MessageLite) this.extensions_.get(i4));
        }
        for (i4 = 0; i4 < this.routes_.size(); i4++) {
            size += CodedOutputStream.computeMessageSize(22, (MessageLite) this.routes_.get(i4));
        }
        size += this.unknownFields.getSerializedSize();
        // Stores the sum so that a later call, and writeTo via the library's length-prefix path,
        // can reuse it without walking the fields again.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * The library calls this to create, freeze, merge and parse Profile instances. Each case
     * either returns its own value or breaks out to the final return of DEFAULT_INSTANCE.
     */
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            // The new instance starts with the shared empty lists and all bits clear.
            case NEW_MUTABLE_INSTANCE:
                return new Profile();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes each of the eleven lists so that later adds throw. The singular fields and
            // the bits are left as they are.
            case MAKE_IMMUTABLE:
                this.items_.makeImmutable();
                this.groups_.makeImmutable();
                this.tags_.makeImmutable();
                this.labels_.makeImmutable();
                this.sections_.makeImmutable();
                this.records_.makeImmutable();
                this.blocks_.makeImmutable();
                this.options_.makeImmutable();
                this.parts_.makeImmutable();
                this.extensions_.makeImmutable();
                this.routes_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder(null);
            // Merges other into this one field at a time. Lists and sub-messages are combined by
            // the visitor. For scalars, the visitor is given both has-flags so that it can pick
            // the value that counts as set.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                Profile other = (Profile) arg1;
                this.items_ = visitor.visitList(this.items_, other.items_);
                this.groups_ = visitor.visitList(this.groups_, other.groups_);
                this.tags_ = visitor.visitList(this.tags_, other.tags_);
                this.labels_ = visitor.visitList(this.labels_, other.labels_);
                this.header_ = (Header) visitor.visitMessage(this.header_, other.header_);
                this.sections_ = visitor.visitList(this.sections_, other.sections_);
                this.capabilities_ = (Flags) visitor.visitMessage(this.capabilities_, other.capabilities_);
                this.battery_ = (Counter) visitor.visitMessage(this.battery_, other.battery_);
                this.name_ = visitor.visitString(hasName(), this.name_, other.hasName(), other.name_);
                this.payload_ = visitor.visitByteString(hasPayload(), this.payload_, other.hasPayload(), other.payload_);
                this.startTime_ = visitor.visitLong(hasStartTime(), this.startTime_, other.hasStartTime(), other.startTime_);
                this.endTime_ = visitor.visitLong(hasEndTime(), this.endTime_, other.hasEndTime(), other.endTime_);
                this.meta_ = (Meta) visitor.visitMessage(this.meta_, other.meta_);
                this.extra_ = visitor.visitByteString(hasExtra(), this.extra_, other.hasExtra(), other.extra_);
                this.records_ = visitor.visitList(this.records_, other.records_);
                this.enabled_ = visitor.visitBoolean(hasEnabled(), this.enabled_, other.hasEnabled(), other.enabled_);
                this.blocks_ = visitor.visitList(this.blocks_, other.blocks_);
                this.options_ = visitor.visitList(this.options_, other.options_);
                this.parts_ = visitor.visitList(this.parts_, other.parts_);
                this.locationRequest_ = (LocationRequest2) visitor.visitMessage(this.locationRequest_, other.locationRequest_);
                this.extensions_ = visitor.visitList(this.extensions_, other.extensions_);
                this.routes_ = visitor.visitList(this.routes_, other.routes_);
                // Only the merge visitor ORs the bits. For example, this = 8 and other = 512 give
                // 520, so both name and enabled stay marked set.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            // Reads tag-value pairs until readTag returns 0 at end of input or an unknown field
            // cannot be skipped. Repeated fields append, scalar fields keep the last value read,
            // and message fields merge.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // a message field read again is merged into the one already set
                        GeneratedMessageLite.Builder subBuilder;
                        // A tag is (field number << 3) | wire type. Tag 10 is field 1 with wire
                        // type 2, and tag 88 is field 11 with wire type 0.
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input has ended, so an empty byte array parses to a
                            // message with no bits set and empty lists.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Parsing may start on the shared empty list, so the same
                                // copy-before-add step as ensureItemsMutable is repeated here.
                                if (!this.items_.isModifiable()) {
                                    this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                                }
                                this.items_.add(input.readMessage(GpsFix.parser(), extensionRegistryLite));
                                break;
                            case 18:
                                if (!this.groups_.isModifiable()) {
                                    this.groups_ = GeneratedMessageLite.mutableCopy(this.groups_);
                                }
                                this.groups_.add(input.readMessage(Chunk.parser(), extensionRegistryLite));
                                break;
                            case 26:
                                if (!this.tags_.isModifiable()) {
                                    this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
                                }
                                this.tags_.add(input.readMessage(Settings2.getParser(), extensionRegistryLite));
                                break;
                            case 34:
                                if (!this.labels_.isModifiable()) {
                                    this.labels_ = GeneratedMessageLite.mutableCopy(this.labels_);
                                }
                                this.labels_.add(input.readMessage(Label.parser(), extensionRegistryLite));
                                break;
                            case 42:
                                subBuilder = null;
                                // The presence bit, not a null test, decides whether to merge. A
                                // first occurrence just stores the parsed Header.
                                if ((this.bitField0_ & 1) == 1) {
                                    subBuilder = (GeneratedMessageLite.Builder) this.header_.toBuilder();
                                }
                                // The parsed Header is merged onto a builder of the earlier value,
                                // so fields from both occurrences are kept and later scalar values
                                // win. buildPartial builds without the initialization check.
                                this.header_ = (Header) input.readMessage(Header.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.header_);
                                    this.header_ = (Header) subBuilder.buildPartial();
                                }
                                // Set after the read, so a read that fails leaves bit 1 unchanged.
                                this.bitField0_ |= 1;
                                break;
                            case 50:
                                if (!this.sections_.isModifiable()) {
                                    this.sections_ = GeneratedMessageLite.mutableCopy(this.sections_);
                                }
                                this.sections_.add(input.readMessage(Names.parser(), extensionRegistryLite));
                                break;
                            case 58:
                                subBuilder = null;
                                if ((this.bitField0_ & 2) == 2) {
                                    subBuilder = (GeneratedMessageLite.Builder) this.capabilities_.toBuilder();
                                }
                                this.capabilities_ = (Flags) input.readMessage(Flags.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.capabilities_);
                                    this.capabilities_ = (Flags) subBuilder.buildPartial();
                                }
                                this.bitField0_ |= 2;
                                break;
                            case 66:
                                // Does the same merge as the other message fields, using its own
                                // local builder variable.
                                GeneratedMessageLite.Builder builder = null;
                                if ((this.bitField0_ & 4) == 4) {
                                    builder = (GeneratedMessageLite.Builder) this.battery_.toBuilder();
                                }
                                this.battery_ = (Counter) input.readMessage(Counter.getParser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.battery_);
                                    this.battery_ = (Counter) builder.buildPartial();
                                }
                                this.bitField0_ |= 4;
                                break;
                            // Tag 74 = (9 << 3) | 2 is the length-delimited name. The string is
                            // read first and then stored.
                            case 74:
                                String s = input.readString();
                                this.bitField0_ |= 8;
                                this.name_ = s;
                                break;
                            case 82:
                                this.bitField0_ |= 16;
                                this.payload_ = input.readBytes();
                                break;
                            // Tag 88 = (11 << 3) | 0 is a varint. A later occurrence overwrites
                            // the earlier one.
                            case 88:
                                this.bitField0_ |= 32;
                                this.startTime_ = input.readUInt64();
                                break;
                            case 96:
                                this.bitField0_ |= 64;
                                this.endTime_ = input.readUInt64();
                                break;
                            case 106:
                                subBuilder = null;
                                if ((this.bitField0_ & 128) == 128) {
                                    subBuilder = (GeneratedMessageLite.Builder) this.meta_.toBuilder();
                                }
                                this.meta_ = (Meta) input.readMessage(Meta.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.meta_);
                                    this.meta_ = (Meta) subBuilder.buildPartial();
                                }
                                this.bitField0_ |= 128;
                                break;
                            case 114:
                                this.bitField0_ |= 256;
                                this.extra_ = input.readBytes();
                                break;
                            case 122:
                                if (!this.records_.isModifiable()) {
                                    this.records_ = GeneratedMessageLite.mutableCopy(this.records_);
                                }
                                this.records_.add(input.readMessage(SensorReading.parser(), extensionRegistryLite));
                                break;
                            // Tag 128 = (16 << 3) | 0 is a varint bool.
                            case 128:
                                this.bitField0_ |= 512;
                                this.enabled_ = input.readBool();
                                break;
                            case 138:
                                if (!this.blocks_.isModifiable()) {
                                    this.blocks_ = GeneratedMessageLite.mutableCopy(this.blocks_);
                                }
                                this.blocks_.add(input.readMessage(Config.parser(), extensionRegistryLite));
                                break;
                            case 146:
                                if (!this.options_.isModifiable()) {
                                    this.options_ = GeneratedMessageLite.mutableCopy(this.options_);
                                }
                                this.options_.add(input.readMessage(DataPacket.parser(), extensionRegistryLite));
                                break;
                            case 154:
                                if (!this.parts_.isModifiable()) {
                                    this.parts_ = GeneratedMessageLite.mutableCopy(this.parts_);
                                }
                                this.parts_.add(input.readMessage(MetricSample.parser(), extensionRegistryLite));
                                break;
                            case 162:
                                subBuilder = null;
                                if ((this.bitField0_ & 1024) == 1024) {
                                    subBuilder = (GeneratedMessageLite.Builder) this.locationRequest_.toBuilder();
                                }
                                this.locationRequest_ = (LocationRequest2) input.readMessage(LocationRequest2.parser(), extensionRegistryLite);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.locationRequest_);
                                    this.locationRequest_ = (LocationRequest2) subBuilder.buildPartial();
                                }
                                this.bitField0_ |= 1024;
                                break;
                            // Tag 170 = (21 << 3) | 2. Within this class, extensions_ receives
                            // elements only here and through VISIT.
                            case 170:
                                if (!this.extensions_.isModifiable()) {
                                    this.extensions_ = GeneratedMessageLite.mutableCopy(this.extensions_);
                                }
                                this.extensions_.add(input.readMessage(Extension.parser(), extensionRegistryLite));
                                break;
                            case 178:
                                if (!this.routes_.isModifiable()) {
                                    this.routes_ = GeneratedMessageLite.mutableCopy(this.routes_);
                                }
                                this.routes_.add(input.readMessage(Item.getParser(), extensionRegistryLite));
                                break;
                            // parseUnknownField keeps the field for writeTo to emit later and
                            // returns false on a tag that ends a group, which stops the loop.
                            default:
                                if (parseUnknownField(tag, input)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in a RuntimeException because dynamicMethod declares no checked
                        // exceptions. setUnfinishedMessage attaches the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // A plain IOException from the stream is first converted into an
                        // InvalidProtocolBufferException carrying the same message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed data now lives in this instance. The method continues to the final
                // return of DEFAULT_INSTANCE.
                break;
            // Falls through to the final return, which answers with the shared default.
            case GET_DEFAULT_INSTANCE:
                break;
            // Double-checked locking: the unlocked test skips the lock once PARSER exists, and the
            // locked test stops two threads from each creating a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Profile.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Any operation not handled above is refused.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses protobuf wire-format bytes against DEFAULT_INSTANCE through the library. Malformed
     * input throws InvalidProtocolBufferException, and an empty array yields a message with
     * nothing set.
     */
    public static Profile fromBytes(byte[] json) throws InvalidProtocolBufferException {
        return (Profile) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, json);
    }
}
