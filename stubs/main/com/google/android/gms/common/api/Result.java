// Stands in for Play services' Result (nothing here reads its status).
package com.google.android.gms.common.api;

public interface Result {
}
