// Stand-in for the PAX terminal's device abstraction layer (DAL): gives its printer.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();
}
