// Stand-in for the PAX ECR protocol's IProtoComm: the byte link the link layer runs on.
package pax.ecr.protocol.icomm;

public interface IProtoComm {
    boolean isConnected();

    void send(byte[] data);

    /** Up to expLen bytes; an empty array when none came in time. */
    byte[] recv(int expLen);

    void reset();
}
