/*
 * Models a message tied to a proposal, of one of four kinds, with sent and acknowledged flags.
 * Instances are meant to be finished through MessageBuilder, whose build() checks id, text, type
 * and proposal and drops a showtime or zone code that the type does not use. equals and hashCode
 * look only at id, text, type, showtime and zone code, so the proposal and both flags do not
 * affect equality.
 */
package com.zenrezo.core.domain.model;

import java.util.Date;

public class MessageDomain {

    public enum Type {
        IMMEDIATE, ALARM, CENTER, ZONE
    }

    public long messageId;
    public Type type;
    public String text;
    public Date showTime;
    public String zoneCode;
    public Proposal proposal;
    public boolean sent;
    public boolean acknowledged;

    public MessageDomain() {
    }

    /**
     * Wraps one MessageDomain and fills it in place; only showtime and zone code have setters, so
     * id, text, type and proposal are set on the public message field directly before build().
     */
    public static class MessageBuilder {
        public final MessageDomain message;

        public MessageBuilder() {
            message = new MessageDomain();
            message.sent = false;
            message.acknowledged = false;
        }

        /**
         * Adopts an existing message rather than copying it, and resets its sent and acknowledged
         * flags to false on that same object.
         */
        public MessageBuilder(MessageDomain message) {
            this.message = message;
            message.sent = false;
            message.acknowledged = false;
        }

        public MessageBuilder setShowTime(Date showTime) {
            message.showTime = showTime;
            return this;
        }

        public MessageBuilder setZoneCode(String zoneCode) {
            message.zoneCode = zoneCode;
            return this;
        }


        /**
         * Checks run in order and the first failure throws IllegalStateException; on success the
         * wrapped instance itself is returned. For example a ZONE message with zone code "Z1" and
         * a showtime keeps the zone code but has its showtime set to null.
         */
        public MessageDomain build() {
            if (message.messageId <= 0) {
                throw new IllegalStateException("Invalid message ID: " + message.messageId);
            }
            if (message.text == null || message.text.isEmpty()) {
                throw new IllegalStateException("Message text should not be empty nor null");
            }
            if (message.type == null) {
                throw new IllegalStateException("Message type must be set");
            }
            if (message.type == Type.ALARM) {
                if (message.showTime == null) {
                    throw new IllegalStateException("Alarm type messages must have a showtime set");
                }
            } else {
                // only alarm messages keep a showtime
                if (message.showTime != null) {
                    message.showTime = null;
                }
            }
            if (message.type == Type.ZONE) {
                if (message.zoneCode == null || message.zoneCode.isEmpty()) {
                    throw new IllegalStateException("Zone type messages must have a zone code set");
                }
            } else {
                // only zone messages keep a zone code
                if (message.zoneCode != null) {
                    message.zoneCode = null;
                }
            }
            if (message.proposal == null) {
                throw new IllegalStateException("Message with ID " + message.messageId + " must be linked to a proposal");
            }
            return message;

        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MessageDomain.class != o.getClass()) return false;

        MessageDomain that = (MessageDomain) o;

        if (messageId != that.messageId) return false;
        // text must be non-null here, and for hashCode type must be too; messages returned by
        // build() satisfy both.
        if (!text.equals(that.text)) return false;
        if (type != that.type) return false;
        if (showTime != null ? !showTime.equals(that.showTime) : that.showTime != null)
            return false;
        return zoneCode != null ? zoneCode.equals(that.zoneCode) : that.zoneCode == null;

    }

    @Override
    public int hashCode() {
        int result = (int) (messageId ^ (messageId >>> 32));
        result = 31 * result + text.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + (showTime != null ? showTime.hashCode() : 0);
        result = 31 * result + (zoneCode != null ? zoneCode.hashCode() : 0);
        return result;
    }
}
