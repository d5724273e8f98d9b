/*
 * Defines a protobuf lite message holding three optional submessages, one list-of-records header
 * and two settings messages, plus an empty builder. Presence is tracked in bitField0_ (header 1,
 * body 2, footer 4), and writeTo and getSerializedSize emit only fields whose bit is set. When
 * parsing meets a submessage field that is already present, the new value is merged into the old
 * one instead of replacing it. dynamicMethod is the runtime's single entry for creating, freezing,
 * merging, parsing and handing out the parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Envelope extends GeneratedMessageLite<Envelope, Envelope.Builder> implements RecordOrBuilder2 {
   /**
    * Frozen prototype built in the static block; parsing and builders start from it.
    */
   public static final Envelope defaultInstance;
   /**
    * Volatile for the double-checked lazy creation in GET_PARSER.
    */
   public static volatile Parser<Envelope> parser;
   public int bitField0_;
   /**
    * The submessage fields can be null while their presence bit is set; serialization then uses
    * the type's default instance.
    */
   public RecordList header_;
   public Settings body_;
   public Settings footer_;

   public Envelope() {
   }

   static {
      Envelope instance = new Envelope();
      defaultInstance = instance;
      instance.makeImmutable();
   }

   /**
    * A present but null submessage is written as the default instance, an empty length-delimited
    * entry, so the field still reads back as present.
    */
   public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 1) == 1) {
         RecordList header = this.header_;
         RecordList value = header;
         if (header == null) {
            value = RecordList.DEFAULT_INSTANCE;
         }

         output.writeMessage(1, value);
      }

      if ((this.bitField0_ & 2) == 2) {
         Settings body = this.body_;
         Settings value = body;
         if (body == null) {
            value = Settings.defaultInstance;
         }

         output.writeMessage(2, value);
      }

      if ((this.bitField0_ & 4) == 4) {
         Settings footer = this.footer_;
         Settings value = footer;
         if (footer == null) {
            value = Settings.defaultInstance;
         }

         output.writeMessage(3, value);
      }

      super.unknownFields.writeTo(output);
   }

   /**
    * Follows writeTo's null handling exactly and caches the result in memoizedSerializedSize,
    * where -1 means not yet computed.
    */
   public int getSerializedSize() {
      int size = super.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         int bits = this.bitField0_;
         if ((bits & 1) == 1) {
            RecordList header = this.header_;
            RecordList value = header;
            if (header == null) {
               value = RecordList.DEFAULT_INSTANCE;
            }

            size = 0 + CodedOutputStream.computeMessageSize(1, value);
         }

         if ((this.bitField0_ & 2) == 2) {
            Settings body = this.body_;
            Settings value = body;
            if (body == null) {
               value = Settings.defaultInstance;
            }

            size += CodedOutputStream.computeMessageSize(2, value);
         }

         if ((this.bitField0_ & 4) == 4) {
            Settings footer = this.footer_;
            Settings value = footer;
            if (footer == null) {
               value = Settings.defaultInstance;
            }

            size += CodedOutputStream.computeMessageSize(3, value);
         }

         size += super.unknownFields.getSerializedSize();
         super.memoizedSerializedSize = size;
         return size;
      }
   }

   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Envelope();
      case IS_INITIALIZED:
         return defaultInstance;
      // No repeated fields, so there is no list to freeze.
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new Envelope.Builder(null);
      // visitMessage combines each pair of submessages; presence bits are ORed only when the
      // visitor is the merge visitor.
      case VISIT:
         Visitor visitor = (Visitor)arg0;
         Envelope other = (Envelope)arg1;
         this.header_ = (RecordList)visitor.visitMessage(this.header_, other.header_);
         this.body_ = (Settings)visitor.visitMessage(this.body_, other.body_);
         this.footer_ = (Settings)visitor.visitMessage(this.footer_, other.footer_);
         if (visitor == MergeFromVisitor.INSTANCE) {
            this.bitField0_ |= other.bitField0_;
         }

         return this;
      // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited). The nested
      // inverted ifs test tag 0 first, then each field, with anything else going to
      // parseUnknownField.
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         int done = 0;

         while(done == 0) {
            try {
               int tag = input.readTag();
               GeneratedMessageLite.Builder subBuilder;
               if (tag != 0) {
                  if (tag != 10) {
                     if (tag != 18) {
                        if (tag != 26) {
                           if (super.parseUnknownField(tag, input)) {
                              continue;
                           }

                           done = 1;
                           continue;
                        }

                        // If a footer was already read, its builder is kept so the new occurrence
                        // is merged into it; two footer entries setting different fields yield one
                        // footer with both.
                        subBuilder = null;
                        if ((this.bitField0_ & 4) == 4 && this.footer_ != null) {
                           subBuilder = ((GeneratedMessageLite)this.footer_).toBuilder();
                        }

                        // readMessage parses the nested bytes with Settings' own parser, passing
                        // along the extension registry.
                        this.footer_ = (Settings)input.readMessage(Settings.defaultInstance.getParserForType(), extensionRegistry);
                        if (subBuilder != null) {
                           subBuilder.mergeFrom(this.footer_);
                           this.footer_ = (Settings)subBuilder.buildPartial();
                        }

                        this.bitField0_ |= 4;
                        continue;
                     }

                     // Same merge-on-repeat handling as the footer, for field 2.
                     subBuilder = null;
                     if ((this.bitField0_ & 2) == 2 && this.body_ != null) {
                        subBuilder = ((GeneratedMessageLite)this.body_).toBuilder();
                     }

                     this.body_ = (Settings)input.readMessage(Settings.defaultInstance.getParserForType(), extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.body_);
                        this.body_ = (Settings)subBuilder.buildPartial();
                     }

                     this.bitField0_ |= 2;
                     continue;
                  }

                  // Same merge-on-repeat handling, for the header list message in field 1.
                  subBuilder = null;
                  if ((this.bitField0_ & 1) == 1 && this.header_ != null) {
                     subBuilder = ((GeneratedMessageLite)this.header_).toBuilder();
                  }

                  this.header_ = (RecordList)input.readMessage(RecordList.DEFAULT_INSTANCE.getParserForType(), extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.header_);
                     this.header_ = (RecordList)subBuilder.buildPartial();
                  }

                  this.bitField0_ |= 1;
                  continue;
               }

               // Tag 0 marks end of input and ends the loop.
               done = 1;
               continue;
            } catch (InvalidProtocolBufferException e) {
               // Errors are wrapped with the partly parsed message attached.
               throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
               throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
         }

         return defaultInstance;
      case GET_DEFAULT_INSTANCE:
         return defaultInstance;
      case GET_PARSER:
         // Double-checked locking so only one parser is ever stored.
         if (parser == null) {
            synchronized(Envelope.class) {
               if (parser == null) {
                  parser = new DefaultInstanceBasedParser(defaultInstance);
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   /**
    * Adds no setters; an instance gets its fields through parsing or merging.
    */
   public static final class Builder extends GeneratedMessageLite.Builder<Envelope, Envelope.Builder> implements RecordOrBuilder2 {
      public Builder() {
         super(Envelope.defaultInstance);
      }

      /**
       * NEW_BUILDER calls this with null; it starts from the default instance like the no-arg
       * constructor.
       */
      public Builder(StatusOrBuilder2 tag) {
         super(Envelope.defaultInstance);
      }
   }
}
