-- Tables and columns the pages' SQL uses that no page creates; applied when a datasource opens,
-- creating only what is missing. /knb/onetimesetup.cfm creates and seeds the rest.
CREATE TABLE IF NOT EXISTS myTAmain (
  taID identity PRIMARY KEY,
  uid varchar(128) NULL,
  ddate timestamp DEFAULT CURRENT_TIMESTAMP,
  project varchar(255) NULL,
  title varchar(255) NULL,
  tag varchar(255) NULL,
  priority_level int NULL,
  start timestamp NULL,
  stop timestamp NULL,
  future timestamp NULL,
  dataMode varchar(20) NULL,
  buddyYN bit NULL,
  imageLink varchar(255) NULL,
  imageYN bit DEFAULT 0,
  svgFile varchar(255) NULL,
  notes text NULL,
  notes_p text NULL,
  parentid varchar(20) NULL,
  active bit DEFAULT 1,
  pptImport bit DEFAULT 0,
  position int NULL
);

CREATE TABLE IF NOT EXISTS uidTemp (
  tmpUid varchar(128) NULL,
  autostart bit DEFAULT 0
);

ALTER TABLE IF EXISTS subnote ADD COLUMN IF NOT EXISTS chk int NULL;
ALTER TABLE IF EXISTS subnote ADD COLUMN IF NOT EXISTS subnotetype int NULL;

-- word lists of the assessment: dictionary words (filled from the system word list when the datasource
-- is first made), stop words (filled from stopwords.txt) and compare's word table
CREATE TABLE IF NOT EXISTS nwlist (
  Field1 varchar(100) NULL
);

CREATE TABLE IF NOT EXISTS stoplist2 (
  sword varchar(60) NULL
);

CREATE TABLE IF NOT EXISTS wm4l (
  field1 varchar(255) NULL
);

ALTER TABLE IF EXISTS sysconf ADD COLUMN IF NOT EXISTS timeline bit NULL;
ALTER TABLE IF EXISTS sysconf ADD COLUMN IF NOT EXISTS format bit NULL;
