package com.bun.supplier;

/* Stand-in for the MSA OAID SDK (com.bun.supplier), not served here: the device identifiers handed
   to an IIdentifierListener. */
public interface IdSupplier {
    String getOAID();
}
