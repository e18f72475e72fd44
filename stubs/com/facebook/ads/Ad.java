// Stand-in for the Audience Network SDK (audience-network-sdk): the real one needs ad networks these machines cannot reach.
package com.facebook.ads;

public interface Ad {
}
