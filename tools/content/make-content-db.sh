#!/usr/bin/env bash
# Builds the sample content database from chefchili-schema.sql and chefchili-sample.sql and ships
# it zipped as src/main/assets/language_en/chefchili.zip, the language pack SplashActivity fetches
# (one entry, chefchili.db, which AssetExtractTask
# unzips into filesDir). The French pack language_fr, which LanguageSelectionActivity fetches, adds
# chefchili-sample-fr.sql. Also writes the empty src/main/assets/user.db that DatabaseSetupTask and
# AssetExtractTask copy into filesDir; Room creates its tables on first open.
# Needs sqlite3 and python3. Run from anywhere: tools/content/make-content-db.sh
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
assets="$here/../../src/main/assets"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
pack() {
rm -f "$tmp/chefchili.db"
cat "$here/chefchili-schema.sql" "$here/chefchili-sample.sql" "${@:2}" | sqlite3 "$tmp/chefchili.db"
mkdir -p "$assets/$1"
rm -f "$assets/$1/chefchili.zip"
(cd "$tmp" && python3 -c "import zipfile; z = zipfile.ZipFile('chefchili.zip', 'w', zipfile.ZIP_DEFLATED); z.write('chefchili.db'); z.close()")
mv "$tmp/chefchili.zip" "$assets/$1/chefchili.zip"
}
pack language_en
pack language_fr "$here/chefchili-sample-fr.sql"
: > "$assets/user.db"
ls -l "$assets/language_en/chefchili.zip" "$assets/language_fr/chefchili.zip" "$assets/user.db"
