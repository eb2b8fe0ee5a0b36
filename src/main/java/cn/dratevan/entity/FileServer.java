/*
 * Holds a server id and a domain in non-final fields with no constructor or setters, so a new
 * instance has null in both. Equality and hashing accept null as an ordinary value.
 */
package cn.dratevan.entity;

import kotlin.jvm.internal.Intrinsics;

public final class FileServer {
    private String domain;
    private String server_id;

    public final String getServerId() {
        return this.server_id;
    }

    public final String getDomain() {
        return this.domain;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileServer)) {
            return false;
        }
        FileServer fileServer = (FileServer) obj;
        // Intrinsics.areEqual is null-safe, so two instances with both fields null compare equal.
        return Intrinsics.areEqual(this.server_id, fileServer.server_id) && Intrinsics.areEqual(this.domain, fileServer.domain);
    }

    public int hashCode() {
        String value = this.server_id;
        int domainHash = 0;
        // A null field contributes 0, so an instance with both fields null hashes to 0.
        int hashCode = (value != null ? value.hashCode() : 0) * 31;
        value = this.domain;
        if (value != null) {
            domainHash = value.hashCode();
        }
        return hashCode + domainHash;
    }

    public String toString() {
        return "FileServer(server_id=" + this.server_id + ", domain=" + this.domain + ")";
    }
}
