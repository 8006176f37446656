package com.bun.supplier;

/* Stand-in for the MSA OAID SDK (com.bun.supplier), not served here: receives the device
   identifiers once the SDK has them. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
