package com.zoho.zdialer.views.credits

/** The outcomes the screen's debug menu can pick for the mock store's next purchase. */
enum class MockScenario { SUCCESS, PENDING, USER_CANCELED }
