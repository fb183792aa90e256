// Stand-in for the PAX ECR protocol's IReport: answers a report the device sends during a command.
package pax.ecr.protocol.api;

public interface IReport {
    byte[] handleReport(byte[] data);
}
