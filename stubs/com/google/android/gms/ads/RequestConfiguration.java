// Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): what ads may be asked for.
package com.google.android.gms.ads;

public final class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";
    public static final String MAX_AD_CONTENT_RATING_PG = "PG";
    public static final String MAX_AD_CONTENT_RATING_T = "T";
    public static final String MAX_AD_CONTENT_RATING_MA = "MA";
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private final String m_maxAdContentRating;
    private final int m_tagForChildDirectedTreatment;

    private RequestConfiguration(String _maxAdContentRating, int _tagForChildDirectedTreatment) {
        m_maxAdContentRating = _maxAdContentRating;
        m_tagForChildDirectedTreatment = _tagForChildDirectedTreatment;
    }

    public String getMaxAdContentRating() { return m_maxAdContentRating; }
    public int getTagForChildDirectedTreatment() { return m_tagForChildDirectedTreatment; }

    public static final class Builder {
        private String m_maxAdContentRating = "";
        private int m_tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;

        /**
         * Any rating string is kept unchecked here, while the SDK's builder accepts only the four
         * ratings and the empty unspecified value.
         */
        public Builder setMaxAdContentRating(String _rating) { m_maxAdContentRating = _rating; return this; }
        public Builder setTagForChildDirectedTreatment(int _tag) { m_tagForChildDirectedTreatment = _tag; return this; }
        public RequestConfiguration build() { return new RequestConfiguration(m_maxAdContentRating, m_tagForChildDirectedTreatment); }
    }
}
