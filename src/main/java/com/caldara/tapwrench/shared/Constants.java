/*
 * Holds a static table of string constants plus two enums, with no behaviour beyond the enums'
 * small accessors. The k-prefixed constants hold short identifier strings, mostly the field name
 * without the k. The ARG_ constants hold dotted strings of the form "arg.Feature.Item". Every
 * String field here, and METERS_PER_MILE, is a compile-time constant, so Java copies its literal
 * into each class that reads it; a changed value only reaches those classes when they are
 * recompiled. DateFormatType pairs a date pattern with a factory that builds a US-locale
 * SimpleDateFormat. LocationElementType attaches a fixed integer code to each of its four
 * constants.
 */
package com.caldara.tapwrench.shared;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * All members are static, and nested enums are implicitly static, so callers write Constants.kName
 * or Constants.DateFormatType.X without ever creating a Constants object.
 */
public class Constants
{
    /**
     * Unlike most k-constants below, this value and the next two keep the k in their text. So
     * "kConfig" and a plain "Config" would be different strings to equals or to a hash lookup.
     */
    public static final String kConfigMap                           = "kConfigMap";
    public static final String kConfig                              = "kConfig";
    public static final String kBundle                              = "kBundle";
    public static final String kAppPackageName                      = "AppPackageName";
    public static final String kAndroidAppPackage                   = "AndroidAppPackage";
    public static final String kAndroidAppURL                       = "AndroidAppURL";
    public static final String kActivityName                        = "ActivityName";
    public static final String kSiteID                              = "SiteID";
    /**
     * kSiteID and kSiteId differ only in the case of the final letter, and String.equals and
     * HashMap lookups are case-sensitive. The two values therefore never match each other, so use
     * the constant whose exact spelling the other party uses.
     */
    public static final String kSiteId                              = "SiteId";
    public static final String kID                                  = "ID";
    /**
     * The same case rule applies here: "ID" on the previous line and "Id" on this one are two
     * distinct strings.
     */
    public static final String kId                                  = "Id";
    public static final String kModule                              = "Module";
    public static final String kModules                             = "Modules";
    public static final String kSiteTagId                           = "SiteTagId";
    /**
     * The value is "SiteTagGroupId", not "GroupTagId" as the field name reads; only the text takes
     * part in any string comparison.
     */
    public static final String kGroupTagId                          = "SiteTagGroupId";
    public static final String kCollectionId                        = "CollectionId";
    public static final String kTags                                = "Tags";
    public static final String kPagePartId 							= "PagePartId";
    public static final String kEventModuleId 					    = "EventModuleId";
    public static final String kTitle 				                = "Title";
    public static final String kName 				                = "Name";
    public static final String kDescription 		                = "Description";
    public static final String kLocationType                        = "LocationType";
    public static final String kLocationName                        = "LocationName";
    public static final String kLocationIcon                        = "LocationIcon";
    public static final String kImage 				                = "Image";
    public static final String kImage2 				                = "Image2";
    public static final String kAddress                             = "Address";
    public static final String kAddress2                            = "Address2";
    public static final String kCity                                = "City";
    public static final String kState                               = "State";
    public static final String kZipcode                             = "Zipcode";
    public static final String kLatitude                            = "Latitude";
    public static final String kLongitude                           = "Longitude";
    public static final String kPostalCode			                = "PostalCode";
    public static final String kCountry			                    = "Country";
    public static final String kLocation                            = "Location";
    public static final String kFullAddress                         = "FullAddress";
    public static final String kLocations                           = "Locations";
    /**
     * The value is the literal "LocationsKeyInJSON", distinct from the "Locations" held by
     * kLocations one line up. Swapping the two constants changes which string is matched.
     */
    public static final String kLocationsKeyInJSON                  = "LocationsKeyInJSON";
    public static final String kSelectedLocation                    = "SelectedLocation";
    public static final String kCollectionList                      = "CollectionList";
    public static final String kSignUpNibName                       = "SignUpNibName";
    public static final String kFileKey 			                = "FileKey";
    public static final String kBanner 			                    = "Banner";
    public static final String kBannerImageFileKey 	                = "BannerImageFileKey";
    public static final String kIsAllDay                            = "IsAllDay";
    public static final String kKind 				                = "Kind";
    public static final String kWebServiceEndpoint 	                = "WebServiceEndpoint";
    public static final String kFeedURL 			                = "FeedURL";
    public static final String kAvailableLanguages                  = "AvailableLanguages";
    public static final String kDefaultLanguage                     = "DefaultLanguage";
    public static final String kQuickLookupCode                     = "QuickLookupCode";
    public static final String kClientCode                          = "ClientCode";
    public static final String kToken                               = "Token";
    public static final String kGuid                                = "Guid";
    public static final String kTimeZone                            = "TimeZone";
    public static final String kScreenName                          = "ScreenName";
    public static final String kScreenTitle                         = "ScreenTitle";
    public static final String kVerificationURL                     = "VerificationURL";
    public static final String kVenueName                           = "VenueName";
    public static final String kPrivacyCCID                         = "PrivacyCCID";
    public static final String kWhiteCollectionBackground           = "WhiteCollectionBackground";
    public static final String kExhibitsMapID                       = "ExhibitsMapID";
    public static final String kCategoriesFilter                    = "CategoriesFilter";
    public static final String kCanFilterLocationsByCategory        = "CanFilterLocationsByCategory";
    public static final String kEndDateTime                         = "EndDateTime";
    public static final String kEndDateTimeInTimeZone               = "EndDateTimeInTimeZone";
    public static final String kStartDateTime                       = "StartDateTime";
    public static final String kStartDateTimeInTimeZone             = "StartDateTimeInTimeZone";
    public static final String kCheckOrientation                    = "CheckOrientation";
    public static final String kDetailImage                         = "DetailImage";
    public static final String kMapImage                            = "MapImage";
    public static final String kForegroundImage                     = "ForegroundImage";
    public static final String kForegroundLogoImage                 = "ForegroundLogoImage";
    public static final String kForegroundCaption                   = "ForegroundCaption";
    public static final String kPhotoBoothScale                     = "PhotoBoothScale";
    public static final String kSiteKey                             = "SiteKey";
    public static final String kLabel   			                = "Label";
    public static final String kPhone   			                = "Phone";
    public static final String kEmail   			                = "Email";
    public static final String kSubject   			                = "Subject";
    public static final String kItem                                = "Item";
    public static final String kSiteURL 			                = "SiteURL";
    public static final String kTarget 				                = "Target";
    public static final String kURL 				                = "URL";
    public static final String kCategories 		                    = "Categories";
    /**
     * As with kLocationsKeyInJSON, this holds "CategoriesKeyInJSON" and is a different string from
     * the "Categories" on the previous line.
     */
    public static final String kCategoriesKeyInJSON                 = "CategoriesKeyInJSON";
    public static final String kCenterButton 		                = "CenterButton";
    public static final String kStretchButton 		                = "StretchButton";
    public static final String kLinkButton 			                = "LinkButton";
    public static final String kButton                              = "Button";
    public static final String kButtons                             = "Buttons";
    public static final String kConstraints                         = "Constraints";
    public static final String kListDetailType                      = "ListDetailType";
    public static final String kHomeAsUpEnabled                     = "HomeAsUpEnabled";
    public static final String kSettingsEnabled                     = "SettingsEnabled";
    public static final String kBackgroundVideo 	                = "BackgroundVideo";
    public static final String kBackgroundImage 	                = "BackgroundImage";
    public static final String kOpenLinksInSafari                   = "OpenLinksInSafari";
    public static final String kExhibitItemMediaId                  = "ExhibitItemMediaId";
    /**
     * kZoomLevel and kZoomLevelTablet on the next line are separate strings, so a value stored
     * under one is not found under the other.
     */
    public static final String kZoomLevel                      	    = "ZoomLevel";
    public static final String kZoomLevelTablet                     = "ZoomLevelTablet";
    public static final String kRemoveCellText                      = "RemoveCellText";
    public static final String kRemoveCellDescriptionText           = "RemoveCellDescriptionText";
    public static final String kOnlyFavorites                       = "OnlyFavorites";
    public static final String kNumDaysRetrieval                    = "NumDaysRetrieval";
    public static final String kDefaultRadius                       = "DefaultRadius";
    public static final String kShowOnlyEventsForToday              = "ShowOnlyEventsForToday";
    public static final String kHasUpcomingEventsForCollection      = "HasUpcomingEventsForCollection";
    //Helper Colors - for Image Icons
    public static final String kDrawable                            = "Drawable";
    /**
     * kAlpha, kRed, kGreen and kBlue hold the four colour-channel names, grouped with kDrawable
     * under the helper-colours heading.
     */
    public static final String kAlpha                               = "Alpha";
    public static final String kRed                                 = "Red";
    public static final String kGreen                               = "Green";
    public static final String kBlue                                = "Blue";
    //APP Keys
    public static final String kItemId                              = "ItemId";
    public static final String kScaleCollectionToFit                = "ScaleCollectionToFit";
    public static final String kHideActionBar                       = "HideActionBar";
    public static final String kLocationKey                         = "LocationKey";
    public static final String kExhibitCollectionId                 = "ExhibitCollectionId";
    public static final String kLinks                               = "Links";
    public static final String kMakeDirectional                     = "MakeDirectional";
    public static final String kMapKind                             = "MapKind";
    public static final String kItemType                            = "ItemType";
    public static final String kExhibitIDs                          = "ExhibitIDs";
    public static final String kTourLocations                       = "TourLocations";
    public static final String kCenterPointX                        = "CenterPointX";
    public static final String kCenterPointY                        = "CenterPointY";
    public static final String kRotationAngle                       = "RotationAngle";
    public static final String kItems                               = "Items";
    public static final String kShowDate                            = "ShowDate";
    public static final String kDateCreated                         = "DateCreated";
    public static final String kDatePublished                       = "DatePublished";
    public static final String kDateModified                        = "DateModified";
    public static final String kSeriesTitle                         = "SeriesTitle";
    /**
     * The field is named for guides, but its value is the bare "Type". Any comparison sees just
     * "Type", which is not unique to guides in meaning.
     */
    public static final String kGuideType                           = "Type";
    public static final String kGuideId                             = "GuideId";
    public static final String kChannelID                           = "ChannelID";
    public static final String kHeaderText                          = "HeaderText";
    public static final String kHideEndTimeForEvents                = "HideEndTimeForEvents";
    public static final String kHideGoogleMapLabels                 = "HideGoogleMapLabels";
    public static final String kShowMapPins                         = "ShowMapPins";
    public static final String kShowCategoryBar                     = "ShowCategoryBar";
    public static final String kShowItemDetailsOnCard               = "ShowItemDetailsOnCard";
    public static final String kShowCollectionFilters               = "ShowCollectionFilters";
    public static final String kOverlayTiles                        = "OverlayTiles";
    public static final String kShowLocationsInSingleLayer          = "ShowLocationsInSingleLayer";
    public static final String kReplaceMapContent                   = "ReplaceMapContent";
    public static final String kLocatorMapLocationId                = "LocatorMapLocationId";
    public static final String kShowSearchBox                       = "ShowSearchBox";
    public static final String kIsPrivate                           = "IsPrivate";
    public static final String kNoEndTime                           = "NoEndTime";
    /**
     * The value is "SiteTagGroupName", matching the "SiteTag" prefix of kGroupTagId rather than
     * the field name.
     */
    public static final String kGroupName                           = "SiteTagGroupName";
    public static final String kSelectedView                        = "SelectedView";
    public static final String kShowImage                           = "ShowImage";
    public static final String kIsActive                            = "IsActive";
    public static final String kShowDetailText                      = "ShowDetailText";
    public static final String kDetailType                          = "DetailType";
    public static final String kShowSwitch                          = "ShowSwitch";
    /**
     * The field says display order, but the stored text is "SortOrder".
     */
    public static final String kDisplayOrder                        = "SortOrder";
    public static final String kFrames                              = "Frames";
    public static final String kSelectedGuide                       = "SelectedGuide";
    public static final String kNoOfDays                            = "NoOfDays";
    public static final String kImageFileKey                        = "ImageFileKey";
    public static final String kCoverImageURL                       = "CoverImageURL";
    public static final String kMapLink                             = "MapLink";
    public static final String kStartDate                           = "StartDate";
    /**
     * This is the only k-value here that starts with a lowercase letter ("imageKey"). Because
     * matching is case-sensitive, "ImageKey" would not match it.
     */
    public static final String kImageKey                            = "imageKey";
    public static final String kFileRemoteURL                       = "FileRemoteURL";
    public static final String kCoverImage                          = "CoverImage";
    public static final String kCoverImageThumb                     = "CoverImageThumb";
    public static final String kPages                               = "Pages";
    public static final String kRelatedImageFileKey                 = "RelatedImageFileKey";
    public static final String kMediaType                           = "MediaType";
    public static final String kShouldShowDetails                   = "ShouldShowDetails";
    public static final String kPanels                              = "Panels";
    public static final String kIsInitial                           = "IsInitial";
    public static final String kHasActionIcons                      = "HasActionIcons";
    public static final String kHasActionText                       = "HasActionText";
    public static final String kCustomModule                        = "CustomModule";
    public static final String kBackgroundColor                     = "BackgroundColor";
    public static final String kTitleFontColor                      = "TitleFontColor";
    public static final String kTitleFontName                       = "TitleFontName";
    public static final String kTitleFontSize                       = "TitleFontSize";
    public static final String kBodyFontColor                       = "BodyFontColor";
    public static final String kBodyFontName                        = "BodyFontName";
    public static final String kBodyFontSize                        = "BodyFontSize";
    public static final String kPrimaryColor                        = "PrimaryColor";
    public static final String kTitleBackgroundColor                = "TitleBackgroundColor";
    public static final String kSectionFontColor                    = "SectionFontColor";
    public static final String kSectionFontSize                     = "SectionFontSize";
    public static final String kActionTextColor                     = "ActionTextColor";
    public static final String kMaps                               = "Maps";
    public static final String kMap                                 = "Map";
    /**
     * The value drops the "Show" prefix the field name carries: it is
     * "UserLocationAsDefaultCenter".
     */
    public static final String kShowUserLocationAsDefaultCenter     = "UserLocationAsDefaultCenter";
    public static final String kShouldHideUserDot                   = "ShouldHideUserDot";
    public static final String kHideStores                          = "HideStores";
    public static final String kMaxNumberOfRecentItems              = "MaxNumberOfRecentItems";
    public static final String kFeedBaseURL                         = "FeedBaseURL";
    //Locations dictionary
    public static final String kCenterPointLat                      = "CenterPointLat";
    public static final String kCenterPointLong                     = "CenterPointLong";
    public static final String kMaxZoomOutLevel                     = "MaxZoomOutLevel";
    /**
     * NorthEast and SouthWest each need both their latitude and longitude constants; the four
     * values are distinct strings.
     */
    public static final String kNorthEastLatitude                   = "NorthEastLatitude";
    public static final String kNorthEastLongitude                  = "NorthEastLongitude";
    public static final String kSouthWestLatitude                   = "SouthWestLatitude";
    public static final String kSouthWestLongitude                  = "SouthWestLongitude";
    public static final String kOffsetFromTop                       = "OffsetFromTop";
    public static final String kOffsetFromCenter                    = "OffsetFromCenter";
    public static final String kOffsetFromBottom                    = "OffsetFromBottom";
    public static final String kExhibitCodeSupport                  = "ExhibitCodeSupport";
    public static final String kShowCalloutAccessory                = "ShowCalloutAccessory";
    public static final String kIcon                                = "Icon";
    //CollectionItem Image keys::Can be moved to CollectionItem
    public static final String kAudioIcon                           = "AudioIcon";
    public static final String kVideoIcon                           = "VideoIcon";
    public static final String kShareIcon                           = "ShareIcon";
    public static final String kUseEmbedCode                        = "UseEmbedCode";
    public static final String kTabTitle                            = "TabTitle";
    public static final String kPlacesTitle                         = "PlacesTitle";
    public static final String kSelectedEpisode                     = "SelectedEpisode";
    public static final String kSelectedArticle                     = "SelectedArticle";
    public static final String kNeedsConfig                         = "NeedsConfig";
    //RefreshCache keys
    public static final String kRefreshCacheUnits                   = "RefreshCacheUnits";
    public static final String kRefreshCacheUnitMultiplier          = "RefreshCacheUnitMultiplier";
    public static final String kHideDateOnDetails                   = "HideDateOnDetails";
    public static final String kFeedArticlesJSONParam               = "FeedArticlesJSONParam";
    public static final String kHideFutureEps                       = "HideFutureEps";
    public static final String kHideDateOnEventDetails              = "HideDateOnEventDetails";
    //PodcastJSON
    public static final String kResponseDataJSONParam               = "ResponseDataJSONParam";
    public static final String kPodcastTitleJSONParam               = "PodcastTitleJSONParam";
    public static final String kPodcastAuthorJSONParam              = "PodcastAuthorJSONParam";
    public static final String kPodcastDateJSONParam                = "PodcastDateJSONParam";
    public static final String kPodcastDescriptionJSONParam         = "PodcastDescriptionJSONParam";
    public static final String kPodcastURLJSONParam                 = "PodcastURLJSONParam";
    public static final String kPodcastDurationJSONParam            = "PodcastDurationJSONParam";
    public static final String kPodcastIdJSONParam                  = "PodcastIdJSONParam";
    public static final String kPodcastFeedJSONParam                = "PodcastFeedJSONParam";
    public static final String kPodcastImageURLJSONParam            = "PodcastImageURLJSONParam";
    public static final String kPodcastNumericIdJSONParam           = "PodcastNumericIdJSONParam";
    /**
     * This differs from kPodcastImageURLJSONParam two lines up only by the word "Attribute". They
     * are distinct strings, so the two cannot be used interchangeably.
     */
    public static final String kPodcastImageURLAttributeJSONParam   = "PodcastImageURLAttributeJSONParam";
    //RSSFeed
    public static final String kXMLTagName                          = "XMLTagName";
    public static final String kXMLAttributeName                    = "XMLAttributeName";
    //EventModule
    public static final String kLimit                               = "Limit";
    public static final String kMapId                               = "MapId";
    //ArticleJSON
    public static final String kArticleTitleJSONParam               = "ArticleTitleJSONParam";
    public static final String kArticleAuthorJSONParam              = "ArticleAuthorJSONParam";
    public static final String kArticleDateJSONParam                = "ArticleDateJSONParam";
    public static final String kArticleSnippetJSONParam             = "ArticleSnippetJSONParam";
    public static final String kArticleUrlJSONParam                 = "ArticleUrlJSONParam";
    public static final String kArticleMediaJSON                    = "ArticleMediaJSON";
    public static final String kFontSize                            = "FontSize";
    public static final String kTitleFontStyle                      = "TitleFontStyle";
    //DirectoryModule
    public static final String kUsePrimaryColorForText              = "UsePrimaryColorForText";
    public static final String kUseDarkIcons                        = "UseDarkIcons";
    public static final String kHideDataBar                         = "HideDataBar";
    /**
     * This is the one numeric constant in the class: meters in one statute mile, as a double.
     * Multiply miles by it to get meters, for example 5 * 1609.344 = 8046.72. Divide meters by it
     * to get miles, for example 3218.688 / 1609.344 = 2.0.
     */
    public static final double METERS_PER_MILE = 1609.344;
    public static final String kHideEndTime                         = "HideEndTime";
    /**
     * Every ARG_ value begins with "arg.", while no k-value does. An ARG_ string and a k-string
     * can therefore never be equal, even when placed in the same string-keyed container.
     */
    public static final String ARG_PAGE_PART_ID 					= "arg.Calendars.PagePartId";
    public static final String ARG_DEFAULT_RADIUS 					= "arg.Calendars.Nearby.DefaultRadius";
    public static final String ARG_SELECTED_RADIUS 					= "arg.Calendars.Nearby.SelectedRadius";
    /**
     * The value ends in ".SelectedCategories" without the "ById" that the field name carries.
     */
    public static final String ARG_SELECTED_CATEGORIES_BY_ID 	    = "arg.Calendars.Filter.SelectedCategories";
    public static final String ARG_SELECTED_STORE 			        = "arg.Directory.SelectedStore";
    public static final String ARG_SELECTED_CATEGORY 		        = "arg.Directory.SelectedCategory";
    public static final String ARG_SELECTED_GROUP 			        = "arg.Directory.SelectedGroup";
    //Store
    public static final String ARG_HAS_STORES 			            = "arg.Directory.HasStores";
    public static final String ARG_STORE_DIRECTORY 			        = "arg.Directory.StoreDirectory";
    //Blog
    public static final String ARG_BLOG_URL 						= "arg.BlogPostDetails.BlogURL";
    public static final String ARG_SELECTED_BLOG_POST 			    = "arg.BlogPostDetails.SelectedBlogPost";
    public static final String ARG_SHOW_DATE 						= "arg.BlogPostDetails.ShowDate";
    //Exhibit Collection
    public static final String ARG_SELECTED_EXHIBIT_COLLECTION      = "arg.Exhibits.SelectedExhibitCollection";
    public static final String ARG_SELECTED_EXHIBIT                 = "arg.Exhibits.SelectedExhibit";
    /**
     * This value uses the singular segment "arg.Exhibit.", so a search for the prefix
     * "arg.Exhibits." does not find it.
     */
    public static final String ARG_EVENT_IDS                        = "arg.Exhibit.UpcomingEventIds";
    //Podcast
    public static final String ARG_SELECTED_PODCAST                 = "arg.RSSPodcastDetails.SelectedPodcast";
    //Events
    public static final String ARG_EVENT                            = "arg.Events.Event";
    /**
     * The segment order here is reversed from the other ARG_ values: the item comes first and
     * "EventDetails" last. So this key does not start with "arg.EventDetails." or "arg.Events.".
     */
    public static final String ARG_HIDE_LOCATION_BUTTONS            = "arg.HideLocationButtons.EventDetails";
    public static final String ARG_SELECTED_EVENT                   = "arg.Events.SelectedEvent";
    //Event Details
    public static final String ARG_SELECTED_ROW_POSITION            = "arg.SelectedRowPosition.EventDetails";
    public static final String ARG_SELECTED_EVENT_ID                = "arg.SelectedEventId.EventDetails";
    //PhotoBooth
    public static final String ARG_SELECTED_PHOTO_FRAME 			= "arg.PhotoBooth.SelectedPhotoFrame";
    public static final String ARG_PHOTO_BOOTH_IMAGE_PATH 		    = "arg.PhotoBooth.ImagePath";
    //Photos
    public static final String ARG_SELECTED_PHOTO_GALLERY 		    = "arg.PhotoGallery.PhotoGallery";
    //Photo Gallery
    public static final String ARG_SELECTED_PHOTO 			        = "arg.PhotoGallery.SelectedPhoto";
    /**
     * This key, ARG_SELECTED_PHOTO and ARG_SELECTED_PHOTO_GALLERY all share "arg.PhotoGallery.".
     * The gallery key's value is "arg.PhotoGallery.PhotoGallery", distinct from both of the
     * others.
     */
    public static final String ARG_SELECTED_PHOTO_INDEX 	        = "arg.PhotoGallery.SelectedPhotoIndex";
    //Notes
    public static final String ARG_SELECTED_NOTE_ID                 = "arg.EventNotes.SelectedNote";
    public static final String ARG_SELECTED_NOTE_CONTENT            = "arg.EventNotes.SelectedContent";
    public static final String ARG_SELECTED_NOTE_CONTENT_ANSWER     = "arg.EventNotes.SelectedContentAnswer";
    //Maps
    public static final String ARG_MAP_LOCATIONS                    = "arg.Maps.MapLocations";
    public static final String ARG_SELECTED_MAP_LOCATION            = "arg.Maps.SelectedMapLocation";
    //InspirePromotums
    public static final String ARG_SELECTED_PROMOTION 			    = "arg.Promotions.SelectedPromotion";
    /**
     * Despite sitting under the promotions heading, this key and the next two use the
     * "arg.EventSeries." and "arg.Events." segments. "arg.Events.SelectedCategory" differs from
     * ARG_SELECTED_CATEGORY only in that segment.
     */
    public static final String ARG_SELECTED_SERIES                  = "arg.EventSeries.SelectedSeries";
    public static final String ARG_SELECTED_EVENT_CATEGORY          = "arg.Events.SelectedCategory";
    public static final String ARG_SELECTED_EVENT_DATE              = "arg.Events.SelectedDate";
    //Enums
    public enum DateFormatType
    {
        //EVENTS Details
        EVENT_DETAILS_LONG_DATE     ("EEEE, MMMM d, yyyy"),
        /**
         * In the long-date pattern above, EEEE and MMMM print the full weekday and month names and
         * d prints the day without padding. In this time pattern, h gives the 1–12 hour without
         * padding and a gives the AM/PM marker, so 13:05 prints as "1:05 PM" and 09:30 as "9:30
         * AM".
         */
        EVENT_DETAILS_TIME          ("h:mm a"),
        //Date Format for Events
        EVENT_DATE_TIME             ("yyyy-MM-dd'T'HH:mm:ss'Z'"),
        /**
         * SSS adds three fraction-of-second digits after a dot. Parsing text that lacks them
         * against this pattern fails, and text that has them fails against the plain pattern
         * above. The caller must therefore pick the constant that matches whether the text carries
         * milliseconds.
         */
        EVENT_DATE_TIME_MILLIS      ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
        /**
         * This pattern is character-for-character the same as EVENT_DATE_TIME, so formatters from
         * the two constants print and parse identically. The quoted 'Z' is a literal letter, not a
         * zone offset.
         */
        DATE_TIME_SITEWRENCH        ("yyyy-MM-dd'T'HH:mm:ss'Z'"),
        /**
         * This is the same date-time layout with no trailing Z. Parsing a string that ends in Z
         * still works with parse(String), which stops at the end of the pattern without requiring
         * the whole input to be consumed.
         */
        DATE_TIME_UNIVERSAL         ("yyyy-MM-dd'T'HH:mm:ss");

        /**
         * Holds the pattern given by the constructor; getDateFormat builds formatters from this
         * field and getFormat returns it.
         */
        public String format;
        /**
         * Enum constructors are implicitly private, so the only patterns that exist are the six
         * listed above.
         */
        DateFormatType(String format) {
            this.format = format;
        }
        /**
         * A new SimpleDateFormat is built on each call, so two callers never share one formatter's
         * mutable parse state; the price is one allocation per call. Locale.US fixes weekday
         * names, month names and AM/PM in English whatever the device locale. The formatter starts
         * in the JVM default time zone, so text ending in the literal Z is read as local time
         * unless the caller sets the time zone to UTC first.
         */
        public SimpleDateFormat getDateFormat() {
            return new SimpleDateFormat(format, Locale.US);
        }
        /**
         * Returns the same pattern string held in format, for callers that build their own
         * formatter, for example with another locale or time zone.
         */
        public String getFormat() {
            return format;
        }
    }
    /**
     * Maps each location element kind to an explicit integer code, from 0 for None to 3 for
     * ExhibitItem.
     */
    public enum LocationElementType {
        None(0),
        LocatorMapLocation(1),
        ExhibitCollection(2),
        ExhibitItem(3);

        /**
         * Set once by the constructor from the number written beside each constant above.
         */
        int mValue;
        LocationElementType(int value){
            this.mValue = value;
        }
        /**
         * Returns the explicit code, not ordinal(). The two currently agree (None 0,
         * LocatorMapLocation 1, ExhibitCollection 2, ExhibitItem 3). Inserting a constant before
         * ExhibitItem would shift its ordinal() to 4, while getmValue would still return 3, so
         * compare and store codes through this method.
         */
        public int getmValue (){
            return mValue;
        }
    }
}
